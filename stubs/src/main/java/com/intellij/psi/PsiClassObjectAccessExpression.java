// Stand-in for the host platform: a class literal such as {@code Foo.class}.
package com.intellij.psi;

public interface PsiClassObjectAccessExpression extends PsiExpression {
  PsiTypeElement getOperand();
}
