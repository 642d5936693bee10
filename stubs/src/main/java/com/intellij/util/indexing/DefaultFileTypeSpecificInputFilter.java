// Stand-in for the host platform: accepts the files of some file types.
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;

public class DefaultFileTypeSpecificInputFilter implements FileBasedIndex.InputFilter {
  private final List<FileType> types;

  public DefaultFileTypeSpecificInputFilter(FileType... types) { this.types = List.of(types); }

  @Override public boolean acceptInput(VirtualFile file) { return types.contains(file.getFileType()); }
}
