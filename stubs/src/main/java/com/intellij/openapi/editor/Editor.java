// Stand-in for the host platform: an editor over a document (here without a window).
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

public interface Editor extends UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  Project getProject();

  VirtualFile getVirtualFile();
}
