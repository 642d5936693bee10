// Stand-in for the host platform: goes to an element (prints where it is).
package com.intellij.openapi.fileEditor;

import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;

public class PsiElementNavigatable implements Navigatable {
  private final PsiElement element;

  public PsiElementNavigatable(PsiElement element) { this.element = element; }

  @Override
  public void navigate(boolean requestFocus) {
    System.out.println("navigate: " + element + (element.getContainingFile() != null ? " in " + element.getContainingFile().getName() : ""));
  }
}
