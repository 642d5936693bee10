// Stand-in for the host platform: the local disk seen as virtual files.
package com.intellij.openapi.vfs;

import com.intellij.openapi.vfs.impl.LocalVirtualFile;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;

public class LocalFileSystem extends VirtualFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();
  private final ConcurrentHashMap<Path, Long> writes = new ConcurrentHashMap<>();

  public static LocalFileSystem getInstance() { return INSTANCE; }

  @Override public String getProtocol() { return "file"; }

  @Override
  public VirtualFile findFileByPath(String path) {
    Path p = Path.of(path);
    return Files.exists(p) ? new LocalVirtualFile(p) : null;
  }

  public VirtualFile findFileByNioFile(Path path) { return Files.exists(path) ? new LocalVirtualFile(path) : null; }

  public VirtualFile findFileByIoFile(File file) { return findFileByNioFile(file.toPath()); }

  /**
   * This stub always checks the disk; the platform's plain lookups see only files its cache
   * already knows.
   */
  public VirtualFile refreshAndFindFileByPath(String path) { return findFileByPath(path); }

  public VirtualFile refreshAndFindFileByNioFile(Path path) { return findFileByNioFile(path); }

  public VirtualFile refreshAndFindFileByIoFile(File file) { return findFileByNioFile(file.toPath()); }

  long writeCount(Path path) { return writes.getOrDefault(path.toAbsolutePath().normalize(), 0L); }

  void wrote(Path path) { writes.merge(path.toAbsolutePath().normalize(), 1L, Long::sum); }
}
