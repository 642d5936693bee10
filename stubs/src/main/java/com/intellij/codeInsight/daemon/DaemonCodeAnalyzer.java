// Stand-in for the host platform: the highlighting pass; restarting it does nothing here.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class DaemonCodeAnalyzer {
  private static final DaemonCodeAnalyzer INSTANCE = new DaemonCodeAnalyzer();

  public static DaemonCodeAnalyzer getInstance(Project project) { return INSTANCE; }

  public void restart() {}

  public void restart(PsiFile file) {}

  public void setHighlightingEnabled(PsiFile file, boolean value) {}
}
