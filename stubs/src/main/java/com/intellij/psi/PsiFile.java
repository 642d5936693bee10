// Stand-in for the host platform: a parsed file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  PsiDirectory getContainingDirectory();

  /** The file this one was copied from (for completion copies and code fragments), else itself. */
  PsiFile getOriginalFile();

  FileType getFileType();

  long getModificationStamp();

  @Override default boolean isDirectory() { return false; }
}
