// Stand-in for the host platform: makes directories.
package com.intellij.ide.util;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class DirectoryUtil {
  private DirectoryUtil() {}

  public static PsiDirectory mkdirs(PsiManager manager, String path) {
    try {
      Files.createDirectories(Path.of(path));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    VirtualFile dir = LocalFileSystem.getInstance().refreshAndFindFileByPath(path);
    return dir == null ? null : manager.findDirectory(dir);
  }
}
