// Stand-in for the host platform: a file or folder of the virtual file system.
package com.intellij.openapi.vfs;

public abstract class VirtualFile {
  public abstract String getName();

  public abstract String getPath();

  public abstract boolean isDirectory();

  public abstract boolean exists();

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract byte[] contentsToByteArray() throws java.io.IOException;

  public String getUrl() { return "file://" + getPath(); }

  public java.nio.file.Path toNioPath() { return java.nio.file.Path.of(getPath()); }

  @Override public String toString() { return getPath(); }
}
