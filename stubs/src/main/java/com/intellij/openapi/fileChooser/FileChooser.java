// Stand-in for the host platform: the file chooser dialog; headless it keeps the file already chosen.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class FileChooser {
  private FileChooser() {}

  public static VirtualFile chooseFile(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect) {
    System.out.println("dialog: choose a file");
    return toSelect != null && descriptor.isFileSelectable(toSelect) ? toSelect : null;
  }
}
