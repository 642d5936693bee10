// Stand-in for the host platform: a named element whose name is an identifier in the text.
package com.intellij.psi;

public interface PsiNameIdentifierOwner extends PsiNamedElement {
  PsiElement getNameIdentifier();
}
