// Stand-in for the host platform: the local disk seen as virtual files.
package com.intellij.openapi.vfs;

import com.intellij.openapi.vfs.impl.LocalVirtualFile;
import java.nio.file.Files;
import java.nio.file.Path;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() { return INSTANCE; }

  public VirtualFile findFileByPath(String path) {
    Path p = Path.of(path);
    return Files.exists(p) ? new LocalVirtualFile(p) : null;
  }

  public VirtualFile refreshAndFindFileByPath(String path) { return findFileByPath(path); }
}
