// Stand-in for the host platform: a type parameter of a class or method.
package com.intellij.psi;

public interface PsiTypeParameter extends PsiNamedElement {
  PsiTypeParameter[] EMPTY_ARRAY = new PsiTypeParameter[0];
}
