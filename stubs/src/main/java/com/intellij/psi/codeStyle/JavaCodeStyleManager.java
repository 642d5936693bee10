// Stand-in for the host platform: shortens qualified class names in Java code to simple names with imports.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.impl.javaparser.ReferenceShortener;

public class JavaCodeStyleManager {
  public JavaCodeStyleManager(Project project) {}

  public static JavaCodeStyleManager getInstance(Project project) { return project.getService(JavaCodeStyleManager.class); }

  /** Replaces qualified names inside the element by simple names and adds the imports; returns the element after the change. */
  public PsiElement shortenClassReferences(PsiElement element) {
    PsiFile file = element instanceof PsiFile f ? f : element.getContainingFile();
    if (!(file instanceof PsiJavaFile)) return element;
    return ReferenceShortener.shorten(element);
  }

  /**
   * Always empty; the platform gives the configured prefix.
   */
  public String getPrefixByVariableKind(Object kind) { return ""; }
}
