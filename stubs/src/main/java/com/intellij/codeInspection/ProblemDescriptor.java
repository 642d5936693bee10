// Stand-in for the host platform: one problem an inspection found, with its fixes.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

public interface ProblemDescriptor {
  ProblemDescriptor[] EMPTY_ARRAY = new ProblemDescriptor[0];

  PsiElement getPsiElement();

  String getDescriptionTemplate();

  ProblemHighlightType getHighlightType();

  LocalQuickFix[] getFixes();
}
