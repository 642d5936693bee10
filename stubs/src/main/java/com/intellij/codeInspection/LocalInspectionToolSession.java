// Stand-in for the host platform: one run of local inspections over a file.
package com.intellij.codeInspection;

import com.intellij.psi.PsiFile;

public class LocalInspectionToolSession {
  private final PsiFile file;

  public LocalInspectionToolSession(PsiFile file) { this.file = file; }

  public PsiFile getFile() { return file; }
}
