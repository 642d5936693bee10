// Stand-in for the host platform: the usual base of references, over a range of one element's text.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

/**
 * Renaming falls back to PsiReference's throwing default here; IntelliJ rewrites the covered range
 * through the element's manipulator.
 */
public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  protected final T myElement;
  private TextRange myRangeInElement;
  protected boolean mySoft;

  public PsiReferenceBase(T element, TextRange rangeInElement, boolean soft) {
    myElement = element;
    myRangeInElement = rangeInElement;
    mySoft = soft;
  }

  public PsiReferenceBase(T element, TextRange rangeInElement) { this(element, rangeInElement, false); }

  public PsiReferenceBase(T element, boolean soft) { this(element, null, soft); }

  public PsiReferenceBase(T element) { this(element, null, false); }

  @Override public T getElement() { return myElement; }

  @Override
  public TextRange getRangeInElement() {
    if (myRangeInElement == null) myRangeInElement = ElementManipulators.getValueTextRange(myElement);
    return myRangeInElement;
  }

  public void setRangeInElement(TextRange range) { myRangeInElement = range; }

  /** The text the reference covers. */
  public String getValue() { return getRangeInElement().substring(myElement.getText()); }

  @Override public String getCanonicalText() { return getValue(); }

  @Override public boolean isSoft() { return mySoft; }

  @Override public String toString() { return getClass().getSimpleName() + "(" + getValue() + ")"; }

  /** A reference that may resolve to several elements; resolves to the one when there is exactly one. */
  public abstract static class Poly<T extends PsiElement> extends PsiReferenceBase<T> implements PsiPolyVariantReference {
    public Poly(T element, TextRange rangeInElement, boolean soft) { super(element, rangeInElement, soft); }

    public Poly(T element, boolean soft) { super(element, soft); }

    public Poly(T element) { super(element); }

    @Override
    public PsiElement resolve() {
      ResolveResult[] results = multiResolve(false);
      return results.length == 1 ? results[0].getElement() : null;
    }

    @Override
    public boolean isReferenceTo(PsiElement element) {
      for (ResolveResult r : multiResolve(false)) if (getElement().getManager().areElementsEquivalent(r.getElement(), element)) return true;
      return false;
    }
  }
}
