// Stand-in for the host platform: a view of an annotation.
package org.jetbrains.uast;

import com.intellij.psi.PsiAnnotation;

public interface UAnnotation extends UElement {
  @Override PsiAnnotation getJavaPsi();

  default String getQualifiedName() { return getJavaPsi().getQualifiedName(); }

  /** The attributes written in the annotation, each with its value. */
  default java.util.List<UNamedExpression> getAttributeValues() { return org.jetbrains.uast.java.JavaUastExpressions.attributeValues(this); }
}
