// Stand-in for the host platform: file name helpers.
package com.intellij.openapi.util.io;

public class FileUtil {
  public static String getNameWithoutExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }
}
