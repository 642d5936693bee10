// Stand-in for the host platform: a parameter of a method.
package com.intellij.psi;

public interface PsiParameter extends PsiVariable {
  PsiParameter[] EMPTY_ARRAY = new PsiParameter[0];

  /** The method (or other element) that declares the parameter. */
  PsiElement getDeclarationScope();

  boolean isVarArgs();
}
