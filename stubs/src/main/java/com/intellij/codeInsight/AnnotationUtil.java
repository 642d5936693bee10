// Stand-in for the host platform: annotation lookups on PSI owners.
package com.intellij.codeInsight;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifierListOwner;
import java.util.HashSet;
import java.util.Set;

public final class AnnotationUtil {
  public static final int CHECK_HIERARCHY = 0x01;
  public static final int CHECK_EXTERNAL = 0x02;
  public static final int CHECK_INFERRED = 0x04;
  public static final int CHECK_TYPE = 0x08;

  private AnnotationUtil() {}

  public static PsiAnnotation findAnnotation(PsiModifierListOwner owner, String... qualifiedNames) {
    if (owner == null) return null;
    for (String name : qualifiedNames) {
      PsiAnnotation a = owner.getAnnotation(name);
      if (a != null) return a;
    }
    return null;
  }

  public static boolean isAnnotated(PsiModifierListOwner owner, String qualifiedName, int flags) {
    if (findAnnotation(owner, qualifiedName) != null) return true;
    // Only classes search their supers here; the external, inferred and type flags are ignored,
    // unlike the platform.
    if ((flags & CHECK_HIERARCHY) != 0 && owner instanceof PsiClass c) return inSupers(c, qualifiedName, new HashSet<>());
    return false;
  }

  private static boolean inSupers(PsiClass c, String name, Set<PsiClass> seen) {
    for (PsiClass s : c.getSupers()) {
      if (s == null || !seen.add(s)) continue;
      if (s.getAnnotation(name) != null || inSupers(s, name, seen)) return true;
    }
    return false;
  }
}
