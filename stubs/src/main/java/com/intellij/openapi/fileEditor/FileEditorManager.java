// Stand-in for the host platform: the open editors (none here).
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class FileEditorManager {
  public FileEditorManager(Project project) {}

  public static FileEditorManager getInstance(Project project) { return project.getService(FileEditorManager.class); }

  public FileEditor getSelectedEditor() { return null; }

  public VirtualFile[] getSelectedFiles() { return VirtualFile.EMPTY_ARRAY; }

  public interface FileEditor {
    VirtualFile getFile();
  }
}
