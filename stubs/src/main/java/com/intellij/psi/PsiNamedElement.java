// Stand-in for the host platform: an element with a name.
package com.intellij.psi;

import com.intellij.util.IncorrectOperationException;

public interface PsiNamedElement extends PsiElement {
  String getName();

  default PsiElement setName(String name) { throw new IncorrectOperationException("setName is not supported by " + getClass().getSimpleName()); }
}
