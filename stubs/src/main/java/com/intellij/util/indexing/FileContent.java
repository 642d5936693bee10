// Stand-in for the host platform: a file handed to an indexer.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FileContent {
  private final Project project;
  private final VirtualFile file;

  public FileContent(Project project, VirtualFile file) {
    this.project = project;
    this.file = file;
  }

  public Project getProject() { return project; }

  public VirtualFile getFile() { return file; }

  public String getFileName() { return file.getName(); }

  public byte[] getContent() {
    try {
      return file.contentsToByteArray();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Always decodes as UTF-8 here, while the platform uses the file's own charset.
   */
  public CharSequence getContentAsText() { return new String(getContent(), StandardCharsets.UTF_8); }

  public PsiFile getPsiFile() { return PsiManager.getInstance(project).findFile(file); }
}
