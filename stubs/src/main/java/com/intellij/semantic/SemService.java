// Stand-in for the host platform: the semantic elements of an element, from the providers of the available contributors; kept until the code changes.
package com.intellij.semantic;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiModificationTrackerImpl;
import com.intellij.util.ProcessingContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import launcher.Plugins;

public class SemService {
  private static final Key<Map<SemKey<?>, Object[]>> CACHE = Key.create("semantic elements");
  private final Project project;
  private volatile SemRegistrar registrar;

  public SemService(Project project) { this.project = project; }

  public static SemService getSemService(Project project) { return project.getService(SemService.class); }

  /** The registrations of the contributors available in the project. */
  public SemRegistrar getRegistrar() {
    if (registrar == null) {
      synchronized (this) {
        if (registrar == null) {
          SemRegistrar r = new SemRegistrar();
          for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.semContributor")) {
            SemContributor contributor = (SemContributor) Plugins.get().extensionInstance(e.attributes().get("implementation"));
            if (contributor.isAvailable(project)) contributor.registerSemProviders(r, project);
          }
          registrar = r;
        }
      }
    }
    return registrar;
  }

  /** True when some provider gives elements of the key (or of a sub-key of it). */
  public boolean isRegistered(SemKey<?> key) {
    for (SemRegistrar.Registration r : getRegistrar().getRegistrations()) if (r.key().isKindOf(key)) return true;
    return false;
  }

  @SuppressWarnings("unchecked")
  public <T> List<T> getSemElements(SemKey<T> key, PsiElement psi) {
    if (psi == null) return List.of();
    Map<SemKey<?>, Object[]> cache;
    synchronized (psi) {
      cache = psi.getUserData(CACHE);
      if (cache == null) psi.putUserData(CACHE, cache = new ConcurrentHashMap<>());
    }
    long stamp = PsiModificationTrackerImpl.count();
    Object[] cached = cache.get(key);
    if (cached != null && (long) cached[0] == stamp) return (List<T>) cached[1];
    List<T> result = new ArrayList<>();
    for (SemRegistrar.Registration r : getRegistrar().getRegistrations()) {
      if (r.key().isKindOf(key) && r.place().accepts(psi, new ProcessingContext())) {
        for (Object element : r.provider().fun(psi)) result.add((T) element);
      }
    }
    cache.put(key, new Object[] {stamp, result});
    return result;
  }

  public <T> T getSemElement(SemKey<T> key, PsiElement psi) {
    List<T> elements = getSemElements(key, psi);
    return elements.isEmpty() ? null : elements.get(0);
  }
}
