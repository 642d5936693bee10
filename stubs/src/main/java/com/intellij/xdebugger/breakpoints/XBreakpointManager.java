// Stand-in for the host platform: the breakpoints of a project.
package com.intellij.xdebugger.breakpoints;

public interface XBreakpointManager {
  XBreakpoint<?>[] getAllBreakpoints();

  <T extends XBreakpointProperties> XLineBreakpoint<T> addLineBreakpoint(XLineBreakpointType<T> type, String fileUrl, int line, XBreakpointProperties properties);

  <T extends XBreakpointProperties> XLineBreakpoint<T> addLineBreakpoint(XLineBreakpointType<T> type, String fileUrl, int line, T properties, boolean temporary);

  void removeBreakpoint(XBreakpoint<?> breakpoint);
}
