// Stand-in for the host platform: a fix on one element, usable as an intention too.
package com.intellij.codeInspection;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class LocalQuickFixAndIntentionActionOnPsiElement implements LocalQuickFix, IntentionAction {
  private final PsiElement startElement;
  private final PsiElement endElement;

  protected LocalQuickFixAndIntentionActionOnPsiElement(PsiElement element) { this(element, element); }

  protected LocalQuickFixAndIntentionActionOnPsiElement(PsiElement startElement, PsiElement endElement) {
    this.startElement = startElement;
    this.endElement = endElement;
  }

  public PsiElement getStartElement() { return startElement; }

  public abstract void invoke(Project project, PsiFile psiFile, Editor editor, PsiElement startElement, PsiElement endElement);

  @Override public String getName() { return getText(); }

  @Override public void invoke(Project project, Editor editor, PsiFile file) { invoke(project, file, editor, startElement, endElement); }

  @Override
  public void applyFix(Project project, ProblemDescriptor descriptor) {
    invoke(project, startElement.getContainingFile(), null, startElement, endElement);
  }
}
