// Stand-in for the host platform: a kind of file, known by its extension.
package com.intellij.openapi.fileTypes;

public interface FileType {
  String getName();

  default String getDescription() { return getName(); }

  String getDefaultExtension();

  default boolean isBinary() { return false; }

  default javax.swing.Icon getIcon() { return null; }
}
