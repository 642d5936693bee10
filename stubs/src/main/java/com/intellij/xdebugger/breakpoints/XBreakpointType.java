// Stand-in for the host platform: a kind of breakpoint.
package com.intellij.xdebugger.breakpoints;

public abstract class XBreakpointType<B extends XBreakpoint<P>, P extends XBreakpointProperties> {
  private final String id;
  private final String title;

  protected XBreakpointType(String id, String title) {
    this.id = id;
    this.title = title;
  }

  public final String getId() { return id; }

  public String getTitle() { return title; }
}
