// Stand-in for the host platform: a view of a field.
package org.jetbrains.uast;

import com.intellij.psi.PsiField;

public interface UField extends UVariable {
  @Override PsiField getJavaPsi();

  /** The view of the initializer, or null. */
  default UExpression getUastInitializer() { return UastContextKt.toUElement(getJavaPsi().getInitializer(), UExpression.class); }
}
