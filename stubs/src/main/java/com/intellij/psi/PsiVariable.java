// Stand-in for the host platform: a field, parameter or local variable.
package com.intellij.psi;

public interface PsiVariable extends PsiModifierListOwner, PsiNameIdentifierOwner {
  PsiType getType();

  PsiTypeElement getTypeElement();

  /** The initializer expression, or null. */
  PsiExpression getInitializer();

  default boolean hasInitializer() { return getInitializer() != null; }

  /** The value of a constant initializer (a literal, or a constant field it names), else null. */
  Object computeConstantValue();
}
