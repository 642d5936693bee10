// Stand-in for the host platform: hears breakpoints being added and removed.
package com.intellij.xdebugger.breakpoints;

import java.util.EventListener;

public interface XBreakpointListener<B extends XBreakpoint<?>> extends EventListener {
  default void breakpointAdded(B breakpoint) {}

  default void breakpointRemoved(B breakpoint) {}
}
