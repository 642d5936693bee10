// Stand-in for the host platform: finds virtual files by URL; only the local file system (file://) is served.
package com.intellij.openapi.vfs;

public class VirtualFileManager {
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  public static VirtualFileManager getInstance() { return INSTANCE; }

  public static String constructUrl(String protocol, String path) { return protocol + "://" + path; }

  public VirtualFile refreshAndFindFileByUrl(String url) {
    if (!url.startsWith("file://")) return null;
    return LocalFileSystem.getInstance().refreshAndFindFileByPath(VfsUtilCore.urlToPath(url));
  }
}
