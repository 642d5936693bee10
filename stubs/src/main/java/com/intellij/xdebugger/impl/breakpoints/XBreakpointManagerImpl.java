// Stand-in for the host platform: the breakpoints of a project, in memory; debug sessions listen to it.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointListener;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import java.util.concurrent.CopyOnWriteArrayList;

public class XBreakpointManagerImpl implements XBreakpointManager {
  private final CopyOnWriteArrayList<XBreakpoint<?>> breakpoints = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<XBreakpointListener<XBreakpoint<?>>> listeners = new CopyOnWriteArrayList<>();

  @Override public XBreakpoint<?>[] getAllBreakpoints() { return breakpoints.toArray(new XBreakpoint<?>[0]); }

  public boolean contains(XBreakpoint<?> breakpoint) { return breakpoints.contains(breakpoint); }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends XBreakpointProperties> XLineBreakpoint<T> addLineBreakpoint(XLineBreakpointType<T> type, String fileUrl, int line,
                                                                               XBreakpointProperties properties) {
    return addLineBreakpoint(type, fileUrl, line, (T) properties, false);
  }

  @Override
  public <T extends XBreakpointProperties> XLineBreakpoint<T> addLineBreakpoint(XLineBreakpointType<T> type, String fileUrl, int line, T properties,
                                                                               boolean temporary) {
    XLineBreakpointImpl<T> breakpoint = new XLineBreakpointImpl<>(type, fileUrl, line, properties, temporary);
    breakpoints.add(breakpoint);
    for (XBreakpointListener<XBreakpoint<?>> l : listeners) l.breakpointAdded(breakpoint);
    return breakpoint;
  }

  @Override
  public void removeBreakpoint(XBreakpoint<?> breakpoint) {
    if (!breakpoints.remove(breakpoint)) return;
    for (XBreakpointListener<XBreakpoint<?>> l : listeners) l.breakpointRemoved(breakpoint);
  }

  public void addListener(XBreakpointListener<XBreakpoint<?>> listener) { listeners.add(listener); }

  public void removeListener(XBreakpointListener<XBreakpoint<?>> listener) { listeners.remove(listener); }
}
