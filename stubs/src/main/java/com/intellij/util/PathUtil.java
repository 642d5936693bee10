// Stand-in for the host platform: path and file name helpers.
package com.intellij.util;

public final class PathUtil {
  private PathUtil() {}

  /** The extension of the name (after its last dot), or null when it has none. */
  public static String getFileExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }
}
