// Stand-in for the host platform: a breakpoint on a source line (0-based).
package com.intellij.xdebugger.breakpoints;

public interface XLineBreakpoint<P extends XBreakpointProperties> extends XBreakpoint<P> {
  String getFileUrl();

  int getLine();

  boolean isTemporary();

  void setTemporary(boolean temporary);
}
