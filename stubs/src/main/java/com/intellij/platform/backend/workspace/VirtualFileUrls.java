// Stand-in for the host platform: finds the virtual file of a workspace-model URL.
package com.intellij.platform.backend.workspace;

import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.workspace.storage.url.VirtualFileUrl;

public final class VirtualFileUrls {
  private VirtualFileUrls() {}

  public static VirtualFile getVirtualFile(VirtualFileUrl url) {
    String text = url.getUrl();
    if (text.startsWith("jar://")) return JarFileSystem.getInstance().findFileByPath(text.substring("jar://".length()));
    if (text.startsWith("file://")) return LocalFileSystem.getInstance().findFileByPath(text.substring("file://".length()));
    return null;
  }
}
