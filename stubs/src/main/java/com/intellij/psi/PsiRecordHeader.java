// Stand-in for the host platform: the component list of a record.
package com.intellij.psi;

public interface PsiRecordHeader extends PsiElement {
  PsiElement[] getRecordComponents();
}
