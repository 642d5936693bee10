// Stand-in for the host platform: a source folder of a content root.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface SourceFolder {
  VirtualFile getFile();
}
