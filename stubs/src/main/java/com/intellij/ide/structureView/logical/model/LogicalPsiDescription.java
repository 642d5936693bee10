// Stand-in for the host platform: maps an element to the element the logical structure shows for it.
package com.intellij.ide.structureView.logical.model;

import com.intellij.psi.PsiElement;

public interface LogicalPsiDescription {
  PsiElement getSuitableElement(PsiElement psiElement);
}
