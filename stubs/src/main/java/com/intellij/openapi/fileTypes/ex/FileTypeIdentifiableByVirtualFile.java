// Stand-in for the host platform: a file type that decides by the whole file (path), not only by the extension.
package com.intellij.openapi.fileTypes.ex;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileTypeIdentifiableByVirtualFile extends FileType {
  boolean isMyFileType(VirtualFile file);
}
