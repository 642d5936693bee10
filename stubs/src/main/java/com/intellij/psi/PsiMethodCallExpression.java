// Stand-in for the host platform: a method call expression.
package com.intellij.psi;

public interface PsiMethodCallExpression extends PsiExpression {
  PsiMethod resolveMethod();

  PsiExpressionList getArgumentList();
}
