// Stand-in for the host platform: a file or folder of the virtual file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.util.UserDataHolderBase;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract String getName();

  public abstract String getPath();

  public abstract boolean isDirectory();

  public abstract boolean exists();

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract byte[] contentsToByteArray() throws java.io.IOException;

  public String getUrl() { return "file://" + getPath(); }

  public CharSequence getNameSequence() { return getName(); }

  public VirtualFileSystem getFileSystem() { return LocalFileSystem.getInstance(); }

  public java.nio.file.Path toNioPath() { return java.nio.file.Path.of(getPath()); }

  public String getPresentableUrl() { return toNioPath().toString(); }

  public boolean isValid() { return exists(); }

  /**
   * Always true here, unlike the platform, which reports read-only files.
   */
  public boolean isWritable() { return true; }

  public boolean isInLocalFileSystem() { return true; }

  public String getExtension() {
    int dot = getName().lastIndexOf('.');
    return dot < 0 ? null : getName().substring(dot + 1);
  }

  public String getNameWithoutExtension() {
    int dot = getName().lastIndexOf('.');
    return dot < 0 ? getName() : getName().substring(0, dot);
  }

  public FileType getFileType() { return FileTypeRegistry.getInstance().getFileTypeByFile(this); }

  /**
   * Always UTF-8 here; the platform uses the charset detected or configured for the file.
   */
  public Charset getCharset() { return StandardCharsets.UTF_8; }

  public InputStream getInputStream() throws IOException { return new ByteArrayInputStream(contentsToByteArray()); }

  public long getLength() {
    try {
      return Files.size(toNioPath());
    } catch (IOException e) {
      return 0;
    }
  }

  public long getTimeStamp() {
    try {
      return Files.getLastModifiedTime(toNioPath()).toMillis();
    } catch (IOException e) {
      return 0;
    }
  }

  /** Moves whenever the content changes: the disk time and size, plus the writes made through this stand-in. */
  public long getModificationStamp() { return getTimeStamp() * 31 + getLength() + LocalFileSystem.getInstance().writeCount(toNioPath()); }

  public VirtualFile findChild(String name) {
    for (VirtualFile child : getChildren()) if (child.getName().equals(name)) return child;
    return null;
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    VirtualFile file = this;
    for (String part : relativePath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  public void setBinaryContent(byte[] content) throws IOException {
    Files.write(toNioPath(), content);
    LocalFileSystem.getInstance().wrote(toNioPath());
  }

  public VirtualFile createChildData(Object requestor, String name) throws IOException {
    Path child = toNioPath().resolve(name);
    Files.write(child, new byte[0]);
    LocalFileSystem.getInstance().wrote(child);
    return LocalFileSystem.getInstance().findFileByNioFile(child);
  }

  public VirtualFile createChildDirectory(Object requestor, String name) throws IOException {
    Path child = toNioPath().resolve(name);
    Files.createDirectories(child);
    return LocalFileSystem.getInstance().findFileByNioFile(child);
  }

  public void delete(Object requestor) throws IOException {
    Path path = toNioPath();
    try (var walk = Files.walk(path)) {
      for (Path p : walk.sorted(java.util.Comparator.reverseOrder()).toList()) Files.delete(p);
    }
    LocalFileSystem.getInstance().wrote(path);
  }

  /**
   * Does nothing here; the platform rereads the disk into its file cache.
   */
  public void refresh(boolean asynchronous, boolean recursive) {}

  @Override public String toString() { return getPath(); }

  public String getCanonicalPath() { return getPath(); }
}
