// Stand-in for the host platform: the debug sessions and breakpoints of a project.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.impl.XDebuggerManagerImpl;

public abstract class XDebuggerManager {
  public static XDebuggerManager getInstance(Project project) { return project.getService(XDebuggerManagerImpl.class); }

  public abstract XBreakpointManager getBreakpointManager();

  public abstract XDebugSession[] getDebugSessions();

  public abstract XDebugSession getCurrentSession();
}
