// Stand-in for the host platform: the formatter; reformatting keeps the text as written here.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class CodeStyleManager {
  public CodeStyleManager(Project project) {}

  public static CodeStyleManager getInstance(Project project) { return project.getService(CodeStyleManager.class); }

  public PsiElement reformat(PsiElement element) { return element; }

  public PsiElement reformat(PsiElement element, boolean canChangeWhiteSpacesOnly) { return element; }
}
