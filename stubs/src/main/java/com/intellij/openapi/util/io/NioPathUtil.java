// Stand-in for the host platform: paths from strings.
package com.intellij.openapi.util.io;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;

public final class NioPathUtil {
  private NioPathUtil() {}

  public static Path toNioPathOrNull(String path) {
    if (path == null) return null;
    try {
      return Path.of(path);
    } catch (InvalidPathException e) {
      return null;
    }
  }

  public static String toCanonicalPath(Path path) { return path == null ? null : path.normalize().toString().replace('\\', '/'); }
}
