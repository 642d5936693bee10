// Stand-in for the host platform: the view (project tree) an action was invoked in.
package com.intellij.ide;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

public interface IdeView {
  PsiDirectory[] getDirectories();

  PsiDirectory getOrChooseDirectory();

  default void selectElement(PsiElement element) {}
}
