// Stand-in for the host platform: a file or a folder seen as an element.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFileSystemItem extends PsiNamedElement {
  VirtualFile getVirtualFile();

  boolean isDirectory();
}
