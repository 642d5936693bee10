// Stand-in for the host platform: conversions between file URLs and paths.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  public static String pathToUrl(String path) { return "file://" + path.replace('\\', '/'); }

  public static String urlToPath(String url) {
    int i = url == null ? -1 : url.indexOf("://");
    return i < 0 ? url : url.substring(i + 3);
  }
}
