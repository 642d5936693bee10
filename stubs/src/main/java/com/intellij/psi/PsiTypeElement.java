// Stand-in for the host platform: a type as written in source.
package com.intellij.psi;

public interface PsiTypeElement extends PsiElement {
  PsiType getType();
}
