// Stand-in for the host platform: walks up and down the element tree.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.PsiElementProcessor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PsiTreeUtil {
  private PsiTreeUtil() {}

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) { return getParentOfType(element, aClass, true); }

  /** The nearest ancestor of the class (the element itself too, unless strict); the search stops at the file. */
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    PsiElement e = strict ? element.getParent() : element;
    while (e != null && !aClass.isInstance(e)) {
      if (e instanceof PsiFile) return null;
      e = e.getParent();
    }
    return aClass.cast(e);
  }

  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<? extends T>... classes) {
    // A file is never returned here, even when a class matches it, while the platform can return
    // the file.
    for (PsiElement e = element == null ? null : element.getParent(); e != null && !(e instanceof PsiFile); e = e.getParent()) {
      for (Class<? extends T> c : classes) if (c.isInstance(e)) return c.cast(e);
    }
    return null;
  }

  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict, Class<? extends PsiElement>... stopAt) {
    // A file is never returned here, even when aClass matches it, while the platform can return
    // the file.
    for (PsiElement e = element == null ? null : strict ? element.getParent() : element; e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (aClass.isInstance(e)) return aClass.cast(e);
      for (Class<? extends PsiElement> c : stopAt) if (c.isInstance(e)) return null;
    }
    return null;
  }

  public static boolean isAncestor(PsiElement ancestor, PsiElement element, boolean strict) {
    for (PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) {
      if (e == ancestor) return true;
      if (e instanceof PsiFile) return false;
    }
    return false;
  }

  /** The first descendant of the class, depth first. */
  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
      T found = findChildOfType(child, aClass);
      if (found != null) return found;
    }
    return null;
  }

  /** All descendants of the class, depth first. */
  public static <T extends PsiElement> Collection<T> findChildrenOfType(PsiElement element, Class<T> aClass) {
    List<T> result = new ArrayList<>();
    if (element != null) collect(element, aClass, result);
    return result;
  }

  private static <T extends PsiElement> void collect(PsiElement element, Class<T> aClass, List<T> result) {
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
      collect(child, aClass, result);
    }
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) if (aClass.isInstance(child)) return aClass.cast(child);
    return null;
  }

  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement element, Class<T> aClass) {
    List<T> result = new ArrayList<>();
    if (element != null) for (PsiElement child : element.getChildren()) if (aClass.isInstance(child)) result.add(aClass.cast(child));
    return result;
  }

  /** The direct children of the class, or null when there are none. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T[] getChildrenOfType(PsiElement element, Class<T> aClass) {
    List<T> list = getChildrenOfTypeAsList(element, aClass);
    return list.isEmpty() ? null : list.toArray((T[]) Array.newInstance(aClass, list.size()));
  }

  /** Feeds the element and its descendants, depth first, until the processor answers false. */
  public static boolean processElements(PsiElement element, PsiElementProcessor<PsiElement> processor) {
    if (element == null) return true;
    if (!processor.execute(element)) return false;
    for (PsiElement child : element.getChildren()) if (!processElements(child, processor)) return false;
    return true;
  }
}
