// Stand-in for the host platform: a pointer that survives changes to the file (null when the element is gone).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();

  PsiFile getContainingFile();

  VirtualFile getVirtualFile();

  Project getProject();
}
