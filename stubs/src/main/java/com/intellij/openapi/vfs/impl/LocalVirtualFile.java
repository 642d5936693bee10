// Stand-in for the host platform: a virtual file backed by a path on the local disk.
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.vfs.VirtualFile;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class LocalVirtualFile extends VirtualFile {
  private final Path path;

  public LocalVirtualFile(Path path) { this.path = path.toAbsolutePath().normalize(); }

  @Override public String getName() { return path.getFileName() == null ? path.toString() : path.getFileName().toString(); }

  @Override public String getPath() { return path.toString().replace('\\', '/'); }

  @Override public boolean isDirectory() { return Files.isDirectory(path); }

  @Override public boolean exists() { return Files.exists(path); }

  @Override public VirtualFile getParent() { return path.getParent() == null ? null : new LocalVirtualFile(path.getParent()); }

  @Override
  public VirtualFile[] getChildren() {
    if (!isDirectory()) return new VirtualFile[0];
    try (Stream<Path> list = Files.list(path)) {
      return list.sorted().map(LocalVirtualFile::new).toArray(VirtualFile[]::new);
    } catch (IOException e) {
      return new VirtualFile[0];
    }
  }

  @Override public byte[] contentsToByteArray() throws IOException { return Files.readAllBytes(path); }

  /**
   * Lookups build new objects here, so equality goes by path, not identity as in the platform.
   */
  @Override public boolean equals(Object o) { return o instanceof LocalVirtualFile f && f.path.equals(path); }

  @Override public int hashCode() { return path.hashCode(); }
}
