// Stand-in for the host platform: path helpers over virtual files, conversions between file URLs and paths.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  public static String pathToUrl(String path) { return "file://" + path.replace('\\', '/'); }

  public static String urlToPath(String url) {
    int i = url == null ? -1 : url.indexOf("://");
    return i < 0 ? url : url.substring(i + 3);
  }

  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    if (ancestor.getFileSystem() != file.getFileSystem()) return false;
    String a = ancestor.getPath();
    String f = file.getPath();
    if (f.equals(a)) return !strict;
    return f.startsWith(a.endsWith("/") ? a : a + "/");
  }

  /** The path of the file below the ancestor, with the given separator, or null when it is not below it. */
  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    if (!isAncestor(ancestor, file, false)) return null;
    String rest = file.getPath().substring(ancestor.getPath().length());
    if (rest.startsWith("/")) rest = rest.substring(1);
    return rest.replace('/', separator);
  }

  public static String getRelativePath(VirtualFile file, VirtualFile ancestor) { return getRelativePath(file, ancestor, '/'); }

  public static String loadText(VirtualFile file) throws java.io.IOException {
    return new String(file.contentsToByteArray(), file.getCharset());
  }
}
