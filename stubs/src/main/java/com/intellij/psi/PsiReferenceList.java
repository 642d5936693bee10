// Stand-in for the host platform: the types of an extends, implements or throws list.
package com.intellij.psi;

public interface PsiReferenceList extends PsiElement {
  PsiClassType[] getReferencedTypes();
}
