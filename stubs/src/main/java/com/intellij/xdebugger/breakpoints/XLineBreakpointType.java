// Stand-in for the host platform: a kind of breakpoint set on a source line.
package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class XLineBreakpointType<P extends XBreakpointProperties> extends XBreakpointType<XLineBreakpoint<P>, P> {
  protected XLineBreakpointType(String id, String title) { super(id, title); }

  public abstract boolean canPutAt(VirtualFile file, int line, Project project);

  public abstract P createBreakpointProperties(VirtualFile file, int line);
}
