// Stand-in for the host platform: a file (and offset) to open in an editor.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class OpenFileDescriptor {
  private final Project project;
  private final VirtualFile file;
  private final int offset;

  public OpenFileDescriptor(Project project, VirtualFile file) { this(project, file, -1); }

  public OpenFileDescriptor(Project project, VirtualFile file, int offset) {
    this.project = project;
    this.file = file;
    this.offset = offset;
  }

  public Project getProject() { return project; }

  public VirtualFile getFile() { return file; }

  public int getOffset() { return offset; }
}
