// Stand-in for the host platform: a reference to an element that a model element is built on.
package com.intellij.psi;

public final class PsiElementRef<T extends PsiElement> {
  private final T element;

  private PsiElementRef(T element) { this.element = element; }

  public static <T extends PsiElement> PsiElementRef<T> real(T element) { return new PsiElementRef<>(element); }

  public T getPsiElement() { return element; }

  public boolean isValid() { return element != null && element.isValid(); }
}
