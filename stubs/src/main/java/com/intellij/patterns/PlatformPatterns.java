// Stand-in for the host platform: the usual patterns.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;

public class PlatformPatterns extends StandardPatterns {
  public static <T extends PsiElement> PsiElementPattern.Capture<T> psiElement(Class<T> aClass) { return new PsiElementPattern.Capture<>(aClass); }

  public static PsiElementPattern.Capture<PsiElement> psiElement() { return psiElement(PsiElement.class); }
}
