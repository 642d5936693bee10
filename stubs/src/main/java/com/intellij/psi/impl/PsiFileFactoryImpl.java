// Stand-in for the host platform: the host's implementation class of the file factory.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiFiles;

public class PsiFileFactoryImpl extends PsiFileFactory {
  private final Project project;

  public PsiFileFactoryImpl(Project project) {
    super(project);
    this.project = project;
  }

  /**
   * Ignores language and flags the platform honours.
   */
  public PsiFile trySetupPsiForFile(VirtualFile file, Language language, boolean physical, boolean markAsCopy) {
    return PsiFiles.create(PsiManager.getInstance(project), file);
  }
}
