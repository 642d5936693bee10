// Stand-in for the host platform: an action offered at the caret.
package com.intellij.codeInsight.intention;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public interface IntentionAction {
  String getText();

  String getFamilyName();

  /**
   * Always available and invoke does nothing in this stub; in the platform both methods are
   * abstract.
   */
  default boolean isAvailable(Project project, Editor editor, PsiFile file) { return true; }

  default void invoke(Project project, Editor editor, PsiFile file) {}
}
