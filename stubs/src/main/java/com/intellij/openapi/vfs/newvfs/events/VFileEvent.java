// Stand-in for the host platform: a change to a file.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class VFileEvent {
  public abstract VirtualFile getFile();

  public abstract String getPath();
}
