// Stand-in for the host platform: a position in a source file (0-based line).
package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;

public interface XSourcePosition {
  int getLine();

  VirtualFile getFile();
}
