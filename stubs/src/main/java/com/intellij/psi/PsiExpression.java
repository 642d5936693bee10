// Stand-in for the host platform: an expression in source.
package com.intellij.psi;

public interface PsiExpression extends PsiAnnotationMemberValue {
  PsiExpression[] EMPTY_ARRAY = new PsiExpression[0];

  /** The expression's type where the stand-in knows it (literals, class literals), else null. */
  PsiType getType();
}
