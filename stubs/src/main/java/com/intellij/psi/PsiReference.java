// Stand-in for the host platform: a reference from a piece of text to the element it names.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.util.IncorrectOperationException;

public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement getElement();

  /** The range of the reference's text inside its element. */
  TextRange getRangeInElement();

  PsiElement resolve();

  String getCanonicalText();

  default PsiElement handleElementRename(String newElementName) { throw new IncorrectOperationException("rename is not supported"); }

  default PsiElement bindToElement(PsiElement element) { throw new IncorrectOperationException("bind is not supported"); }

  default boolean isReferenceTo(PsiElement element) { return getElement().getManager().areElementsEquivalent(resolve(), element); }

  default Object[] getVariants() { return new Object[0]; }

  default boolean isSoft() { return false; }

  default TextRange getAbsoluteRange() { return getRangeInElement().shiftRight(getElement().getTextRange().getStartOffset()); }
}
