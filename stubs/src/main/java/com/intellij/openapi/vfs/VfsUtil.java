// Stand-in for the host platform: more helpers over virtual files.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public class VfsUtil extends VfsUtilCore {
  /**
   * The refresh flag is ignored; lookups here always check the disk.
   */
  public static VirtualFile findFile(Path path, boolean refresh) { return LocalFileSystem.getInstance().findFileByNioFile(path); }

  public static String findRelativePath(VirtualFile src, VirtualFile dst, char separatorChar) {
    Path relative = src.toNioPath().relativize(dst.toNioPath());
    return relative.toString().replace(java.io.File.separatorChar, separatorChar);
  }

  public static VirtualFile getRootFile(VirtualFile file) {
    while (file.getParent() != null) file = file.getParent();
    return file;
  }

  public static void saveText(VirtualFile file, String text) throws java.io.IOException {
    file.setBinaryContent(text.getBytes(file.getCharset()));
  }
}
