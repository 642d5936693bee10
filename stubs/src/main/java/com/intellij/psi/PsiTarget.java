// Stand-in for the host platform: something navigation can go to.
package com.intellij.psi;

public interface PsiTarget {
  boolean isValid();

  PsiElement getNavigationElement();
}
