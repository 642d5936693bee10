// Stand-in for the host platform: a source position.
package com.intellij.xdebugger.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.XSourcePosition;

public record XSourcePositionImpl(VirtualFile file, int line) implements XSourcePosition {
  @Override public int getLine() { return line; }

  @Override public VirtualFile getFile() { return file; }
}
