// Stand-in for the host platform: makes cached values and keeps them in user data; a value is computed again when a dependency moved.
package com.intellij.psi.util;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiModificationTrackerImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedValuesManager {
  private static final Map<Class<?>, Key<?>> KEYS = new ConcurrentHashMap<>();

  public CachedValuesManager(Project project) {}

  public static CachedValuesManager getManager(Project project) { return project.getService(CachedValuesManager.class); }

  public <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider) { return new Value<>(provider); }

  /**
   * trackValue is ignored here, while in the platform it makes the value itself a dependency.
   */
  public <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider, boolean trackValue) { return new Value<>(provider); }

  public <T> CachedValue<T> createCachedValue(UserDataHolder holder, CachedValueProvider<T> provider) { return new Value<>(provider); }

  public <T> CachedValue<T> createCachedValue(UserDataHolder holder, CachedValueProvider<T> provider, boolean trackValue) { return new Value<>(provider); }

  /** The value kept in the holder under a key made from the provider's class. */
  public <T> T getCachedValue(UserDataHolder holder, CachedValueProvider<T> provider) { return cached(holder, keyFor(provider), provider); }

  /**
   * trackValue is ignored here as well.
   */
  public <T> T getCachedValue(UserDataHolder holder, Key<CachedValue<T>> key, CachedValueProvider<T> provider, boolean trackValue) {
    return cached(holder, key, provider);
  }

  private static <T> T cached(UserDataHolder holder, Key<CachedValue<T>> key, CachedValueProvider<T> provider) {
    CachedValue<T> value;
    synchronized (holder) {
      value = holder.getUserData(key);
      if (value == null) {
        value = new Value<>(provider);
        holder.putUserData(key, value);
      }
    }
    return value.getValue();
  }

  public static <T> T getCachedValue(PsiElement psi, CachedValueProvider<T> provider) { return cached(psi, keyFor(provider), provider); }

  public static <T> T getCachedValue(PsiElement psi, Key<CachedValue<T>> key, CachedValueProvider<T> provider) { return cached(psi, key, provider); }

  @SuppressWarnings("unchecked")
  private static <T> Key<CachedValue<T>> keyFor(CachedValueProvider<T> provider) {
    return (Key<CachedValue<T>>) KEYS.computeIfAbsent(provider.getClass(), c -> Key.create("cached value of " + c.getName()));
  }

  /** The current stamps of the dependencies, flattened. */
  static long[] stamps(Object[] dependencies) {
    List<Long> result = new ArrayList<>();
    for (Object d : dependencies) stamp(d, result);
    return result.stream().mapToLong(Long::longValue).toArray();
  }

  private static void stamp(Object d, List<Long> out) {
    if (d instanceof Object[] array) for (Object o : array) stamp(o, out);
    else if (d instanceof Collection<?> c) for (Object o : c) stamp(o, out);
    else if (d instanceof ModificationTracker t) out.add(t.getModificationCount());
    else if (d instanceof PsiFile f) out.add(f.isValid() ? f.getModificationStamp() : -1);
    else if (d instanceof PsiElement e) {
      PsiFile f = e.isValid() ? e.getContainingFile() : null;
      out.add(!e.isValid() ? -1 : f != null ? f.getModificationStamp() : PsiModificationTrackerImpl.count());
    } else if (d instanceof Document doc) out.add(doc.getModificationStamp());
    else if (d instanceof VirtualFile vf) out.add(vf.getModificationStamp());
  }

  private static final class Value<T> implements CachedValue<T> {
    private final CachedValueProvider<T> provider;
    private CachedValueProvider.Result<T> result;
    private long[] stamps;

    Value(CachedValueProvider<T> provider) { this.provider = provider; }

    @Override
    public synchronized T getValue() {
      if (!hasUpToDateValue()) {
        result = provider.compute();
        stamps = result == null ? new long[0] : stamps(result.getDependencyItems());
      }
      return result == null ? null : result.getValue();
    }

    @Override
    public synchronized boolean hasUpToDateValue() {
      return stamps != null && (result == null || Arrays.equals(stamps, stamps(result.getDependencyItems())));
    }

    @Override public CachedValueProvider<T> getValueProvider() { return provider; }
  }
}
