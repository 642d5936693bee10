// Stand-in for the host platform: file types by file name.
package com.intellij.openapi.fileTypes;

public class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager();

  public static FileTypeManager getInstance() { return INSTANCE; }

  public FileType getFileTypeByFileName(String fileName) { return FileTypeRegistry.getInstance().getFileTypeByFileName(fileName); }

  public FileType getFileTypeByExtension(String extension) { return FileTypeRegistry.getInstance().getFileTypeByFileName("a." + extension); }
}
