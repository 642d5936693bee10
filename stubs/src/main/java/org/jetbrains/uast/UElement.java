// Stand-in for the host platform: a language-neutral view of an element (here over Java elements).
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface UElement {
  /** The element in the source this view stands for. */
  PsiElement getSourcePsi();

  /** The Java element this view stands for (the same as the source for Java). */
  PsiElement getJavaPsi();

  UElement getUastParent();

  default PsiElement getPsi() { return getSourcePsi(); }
}
