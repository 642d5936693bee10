// Stand-in for the host platform: a project's debug sessions (the live ones) and its breakpoints, in memory.
package com.intellij.xdebugger.impl;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl;
import java.util.concurrent.CopyOnWriteArrayList;

public class XDebuggerManagerImpl extends XDebuggerManager {
  private final Project project;
  private final XBreakpointManagerImpl breakpointManager = new XBreakpointManagerImpl();
  private final CopyOnWriteArrayList<XDebugSession> sessions = new CopyOnWriteArrayList<>();

  public XDebuggerManagerImpl(Project project) { this.project = project; }

  public Project getProject() { return project; }

  @Override public XBreakpointManagerImpl getBreakpointManager() { return breakpointManager; }

  @Override public XDebugSession[] getDebugSessions() { return sessions.toArray(new XDebugSession[0]); }

  /** The session started last that is still running. */
  @Override
  public XDebugSession getCurrentSession() { return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1); }

  public void sessionStarted(XDebugSession session) { sessions.add(session); }

  public void sessionStopped(XDebugSession session) { sessions.remove(session); }
}
