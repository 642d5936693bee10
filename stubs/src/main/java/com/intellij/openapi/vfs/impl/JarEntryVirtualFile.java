// Stand-in for the host platform: a file or folder inside a jar.
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class JarEntryVirtualFile extends VirtualFile {
  private final Path jar;
  private final String entry;

  public JarEntryVirtualFile(Path jar, String entry) {
    this.jar = jar.toAbsolutePath().normalize();
    this.entry = entry;
  }

  public Path getJarPath() { return jar; }

  private JarFileSystem.Contents contents() { return JarFileSystem.getInstance().read(jar); }

  @Override public String getName() { return entry.isEmpty() ? jar.getFileName().toString() : entry.substring(entry.lastIndexOf('/') + 1); }

  @Override public String getPath() { return jar.toString().replace('\\', '/') + JarFileSystem.JAR_SEPARATOR + entry; }

  @Override public String getUrl() { return "jar://" + getPath(); }

  @Override public String getPresentableUrl() { return getPath(); }

  @Override public VirtualFileSystem getFileSystem() { return JarFileSystem.getInstance(); }

  @Override public boolean isInLocalFileSystem() { return false; }

  @Override public boolean isWritable() { return false; }

  @Override
  public boolean isDirectory() {
    JarFileSystem.Contents c = contents();
    return c != null && c.entries().containsKey(entry) && c.entries().get(entry) == null;
  }

  @Override
  public boolean exists() {
    JarFileSystem.Contents c = contents();
    return c != null && c.entries().containsKey(entry);
  }

  @Override
  public VirtualFile getParent() {
    if (entry.isEmpty()) return null;
    int slash = entry.lastIndexOf('/');
    return new JarEntryVirtualFile(jar, slash < 0 ? "" : entry.substring(0, slash));
  }

  @Override
  public VirtualFile[] getChildren() {
    JarFileSystem.Contents c = contents();
    if (c == null || !isDirectory()) return EMPTY_ARRAY;
    String prefix = entry.isEmpty() ? "" : entry + "/";
    List<VirtualFile> result = new ArrayList<>();
    for (String name : c.entries().tailMap(prefix, false).keySet()) {
      if (!name.startsWith(prefix)) break;
      if (name.indexOf('/', prefix.length()) < 0) result.add(new JarEntryVirtualFile(jar, name));
    }
    return result.toArray(EMPTY_ARRAY);
  }

  @Override
  public byte[] contentsToByteArray() throws IOException {
    JarFileSystem.Contents c = contents();
    byte[] bytes = c == null ? null : c.entries().get(entry);
    if (bytes == null) throw new IOException("not a file in the jar: " + getPath());
    return bytes;
  }

  @Override
  public long getLength() {
    try {
      return contentsToByteArray().length;
    } catch (IOException e) {
      return 0;
    }
  }

  @Override
  public long getTimeStamp() {
    JarFileSystem.Contents c = contents();
    // This is the whole jar's stamp, not a time: a jar last modified at 1000 ms with size 50 gives
    // 31050.
    return c == null ? 0 : c.stamp();
  }

  @Override public long getModificationStamp() { return getTimeStamp(); }

  @Override public void setBinaryContent(byte[] content) throws IOException { throw new IOException("jar entries are read-only: " + getPath()); }

  @Override public boolean equals(Object o) { return o instanceof JarEntryVirtualFile f && f.jar.equals(jar) && f.entry.equals(entry); }

  @Override public int hashCode() { return jar.hashCode() * 31 + entry.hashCode(); }
}
