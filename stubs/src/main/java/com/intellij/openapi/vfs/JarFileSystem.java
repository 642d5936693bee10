// Stand-in for the host platform: the entries of jar files as virtual files (read with java.util.zip, again when the jar changes).
package com.intellij.openapi.vfs;

import com.intellij.openapi.vfs.impl.JarEntryVirtualFile;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarFileSystem extends VirtualFileSystem {
  public static final String JAR_SEPARATOR = "!/";
  private static final JarFileSystem INSTANCE = new JarFileSystem();
  private final Map<Path, Contents> contents = new ConcurrentHashMap<>();

  /** The entries of one jar as last read: name ("" for the root, "a/b" for folders and files) to bytes (null for a folder). */
  public record Contents(long stamp, TreeMap<String, byte[]> entries) {}

  public static JarFileSystem getInstance() { return INSTANCE; }

  @Override public String getProtocol() { return "jar"; }

  /** The root of the jar, or null when the file is not a readable jar. */
  public VirtualFile getJarRootForLocalFile(VirtualFile jar) {
    Path path = jar.toNioPath();
    return read(path) == null ? null : new JarEntryVirtualFile(path, "");
  }

  /** The jar file on disk that holds the entry, or null for another file. */
  public VirtualFile getVirtualFileForJar(VirtualFile entry) {
    return entry instanceof JarEntryVirtualFile e ? LocalFileSystem.getInstance().findFileByNioFile(e.getJarPath()) : null;
  }

  public VirtualFile getLocalByEntry(VirtualFile entry) { return getVirtualFileForJar(entry); }

  /** A path of the form {@code /dir/x.jar!/entry}. */
  @Override
  public VirtualFile findFileByPath(String path) {
    int separator = path.indexOf(JAR_SEPARATOR);
    if (separator < 0) return null;
    Path jar = Path.of(path.substring(0, separator));
    String entry = path.substring(separator + JAR_SEPARATOR.length());
    Contents c = read(jar);
    return c != null && c.entries().containsKey(entry) ? new JarEntryVirtualFile(jar, entry) : null;
  }

  public Contents read(Path jar) {
    long stamp;
    try {
      stamp = Files.getLastModifiedTime(jar).toMillis() * 31 + Files.size(jar);
    } catch (IOException e) {
      return null;
    }
    Contents cached = contents.get(jar);
    if (cached != null && cached.stamp() == stamp) return cached;
    TreeMap<String, byte[]> entries = new TreeMap<>();
    entries.put("", null);
    try (ZipFile zip = new ZipFile(jar.toFile())) {
      for (ZipEntry e : java.util.Collections.list(zip.entries())) {
        String name = e.getName().endsWith("/") ? e.getName().substring(0, e.getName().length() - 1) : e.getName();
        for (int slash = name.indexOf('/'); slash > 0; slash = name.indexOf('/', slash + 1)) entries.putIfAbsent(name.substring(0, slash), null);
        if (e.isDirectory()) entries.putIfAbsent(name, null);
        else try (InputStream in = zip.getInputStream(e)) {
          entries.put(name, in.readAllBytes());
        }
      }
    } catch (IOException e) {
      return null;
    }
    Contents c = new Contents(stamp, entries);
    contents.put(jar, c);
    return c;
  }
}
