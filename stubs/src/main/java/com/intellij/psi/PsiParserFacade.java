// Stand-in for the host platform: makes whitespace and comment elements from text.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public class PsiParserFacade {
  private final Project project;

  public PsiParserFacade(Project project) { this.project = project; }

  public static PsiParserFacade getInstance(Project project) { return project.getService(PsiParserFacade.class); }

  public PsiElement createWhiteSpaceFromText(String text) {
    // A light element here, where IntelliJ returns a PsiWhiteSpace.
    return new com.intellij.psi.impl.light.LightElement(PsiManager.getInstance(project), com.intellij.lang.java.JavaLanguage.INSTANCE) {
      @Override public String getText() { return text; }
      @Override public TextRange getTextRange() { return new TextRange(0, text.length()); }
      @Override public String toString() { return "PsiWhiteSpace"; }
    };
  }
}
