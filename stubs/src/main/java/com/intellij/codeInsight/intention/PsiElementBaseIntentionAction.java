// Stand-in for the host platform: an intention that works on the element at the caret.
package com.intellij.codeInsight.intention;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public abstract class PsiElementBaseIntentionAction implements IntentionAction {
  public abstract void invoke(Project project, Editor editor, PsiElement element);

  public abstract boolean isAvailable(Project project, Editor editor, PsiElement element);

  @Override public String getText() { return getFamilyName(); }
}
