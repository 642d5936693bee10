// Stand-in for the host platform: deletes PSI elements (asks nothing here).
package com.intellij.ide.util;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public final class DeleteHandler {
  private DeleteHandler() {}

  public static boolean shouldEnableDeleteAction(PsiElement[] elements) {
    if (elements == null || elements.length == 0) return false;
    for (PsiElement e : elements) if (e == null || !e.isValid() || !e.isWritable()) return false;
    return true;
  }

  public static void deletePsiElement(PsiElement[] elements, Project project) {
    for (PsiElement e : elements) if (e.isValid()) e.delete();
  }
}
