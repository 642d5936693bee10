// Stand-in for the host platform: file name helpers.
package com.intellij.openapi.util.io;

public final class FileUtilRt {
  public static String toSystemIndependentName(String path) { return path.replace('\\', '/'); }
}
