// Stand-in for the host platform: JVM modifiers.
package com.intellij.lang.jvm;

import com.intellij.psi.PsiModifier;

public enum JvmModifier {
  PUBLIC(PsiModifier.PUBLIC), PROTECTED(PsiModifier.PROTECTED), PRIVATE(PsiModifier.PRIVATE), PACKAGE_LOCAL(PsiModifier.PACKAGE_LOCAL),
  STATIC(PsiModifier.STATIC), ABSTRACT(PsiModifier.ABSTRACT), FINAL(PsiModifier.FINAL);

  private final String psiName;

  JvmModifier(String psiName) { this.psiName = psiName; }

  /** The modifier's name in PsiModifier. */
  public String psiName() { return psiName; }
}
