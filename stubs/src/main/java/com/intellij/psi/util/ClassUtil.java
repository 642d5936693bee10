// Stand-in for the host platform: splits qualified class names.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;

public final class ClassUtil {
  private ClassUtil() {}

  /** The part after the last dot. */
  public static String extractClassName(String fqName) { return fqName.substring(fqName.lastIndexOf('.') + 1); }

  /** The part before the last dot, or "" when there is none. */
  public static String extractPackageName(String fqName) {
    int dot = fqName == null ? -1 : fqName.lastIndexOf('.');
    return dot < 0 ? "" : fqName.substring(0, dot);
  }

  /** The binary name, nested classes joined with $. */
  public static String getJVMClassName(PsiClass aClass) {
    PsiClass outer = aClass.getContainingClass();
    if (outer == null) return aClass.getQualifiedName();
    String outerName = getJVMClassName(outer);
    return outerName == null ? null : outerName + "$" + aClass.getName();
  }
}
