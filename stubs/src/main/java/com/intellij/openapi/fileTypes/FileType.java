// Stand-in for the host platform: a kind of file, known by its extension.
package com.intellij.openapi.fileTypes;

public interface FileType {
  String getName();

  default String getDescription() { return getName(); }

  default String getDisplayName() { return getName(); }

  /** The charset the file's bytes are read in, or null for the default. */
  default String getCharset(com.intellij.openapi.vfs.VirtualFile file, byte[] content) { return null; }

  String getDefaultExtension();

  default boolean isBinary() { return false; }

  default javax.swing.Icon getIcon() { return null; }
}
