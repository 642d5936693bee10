// Stand-in for the host platform: a view of an expression.
package org.jetbrains.uast;

import com.intellij.psi.PsiType;

public interface UExpression extends UElement {
  /** The expression's type where it is known, else null. */
  default PsiType getExpressionType() { return null; }

  /** The constant value of the expression, or null when it is not a constant. */
  default Object evaluate() { return null; }
}
