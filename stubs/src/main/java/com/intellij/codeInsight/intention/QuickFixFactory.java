// Stand-in for the host platform: makes the common fixes.
package com.intellij.codeInsight.intention;

import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class QuickFixFactory {
  private static final QuickFixFactory INSTANCE = new QuickFixFactory();

  public static QuickFixFactory getInstance() { return INSTANCE; }

  /** A fix that deletes the element. */
  public LocalQuickFixAndIntentionActionOnPsiElement createDeleteFix(PsiElement element) {
    String text = "Delete '" + element.getText() + "'";
    return new LocalQuickFixAndIntentionActionOnPsiElement(element) {
      @Override public void invoke(Project project, PsiFile psiFile, Editor editor, PsiElement startElement, PsiElement endElement) { startElement.delete(); }

      @Override public String getText() { return text; }

      @Override public String getFamilyName() { return "Delete element"; }
    };
  }
}
