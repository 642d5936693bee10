package com.intellij.spring.boot.application;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifier;

import org.jetbrains.annotations.NotNull;

/**
 * Checks on classes that may be started as an application.
 */
public final class SpringBootMainUtil {
  private SpringBootMainUtil() {
  }

  /**
   * True when the class could hold a main method to start: it has a name and neither it nor a class it is nested in is
   * private; a nested class must be static.
   */
  public static boolean isNotPrivateMain(@NotNull PsiClass psiClass) {
    // Anonymous and local classes have no qualified name, so they cannot be started by name.
    if (psiClass.getQualifiedName() == null) return false;
    for (PsiClass c = psiClass; c != null; c = c.getContainingClass()) {
      if (c.hasModifierProperty(PsiModifier.PRIVATE)) return false;
      // A class nested in an interface is implicitly static, so only a class nested in a class
      // needs the modifier.
      if (c.getContainingClass() != null && !c.hasModifierProperty(PsiModifier.STATIC) && !c.getContainingClass().isInterface()) return false;
    }
    return true;
  }
}
