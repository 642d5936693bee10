// Stand-in for the host platform: optimizing imports leaves the file as it is here.
package com.intellij.codeInsight.actions;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class OptimizeImportsProcessor {
  public OptimizeImportsProcessor(Project project, PsiFile file) {}

  public void run() {}
}
