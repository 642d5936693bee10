// Stand-in for the host platform: a view of an annotation.
package org.jetbrains.uast;

import com.intellij.psi.PsiAnnotation;

public interface UAnnotation extends UElement {
  @Override PsiAnnotation getJavaPsi();

  default String getQualifiedName() { return getJavaPsi().getQualifiedName(); }
}
