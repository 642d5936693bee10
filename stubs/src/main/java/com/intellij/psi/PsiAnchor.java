// Stand-in for the host platform: a light handle on an element (elements follow edits here, so it holds the element).
package com.intellij.psi;

public final class PsiAnchor {
  private final PsiElement element;

  private PsiAnchor(PsiElement element) { this.element = element; }

  public static PsiAnchor create(PsiElement element) { return new PsiAnchor(element); }

  /** The element, or null once it is gone. */
  public PsiElement retrieve() { return element.isValid() ? element : null; }
}
