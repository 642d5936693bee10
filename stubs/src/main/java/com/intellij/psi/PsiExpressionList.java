// Stand-in for the host platform: the argument list of a call.
package com.intellij.psi;

public interface PsiExpressionList extends PsiElement {
  PsiExpression[] getExpressions();
}
