// Stand-in for the host platform: one debug session of a running program.
package com.intellij.xdebugger;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.frame.XSuspendContext;

public interface XDebugSession {
  Project getProject();

  String getSessionName();

  boolean isSuspended();

  boolean isPaused();

  boolean isStopped();

  XSuspendContext getSuspendContext();

  XSourcePosition getCurrentPosition();

  ExecutionEnvironment getExecutionEnvironment();

  RunProfile getRunProfile();

  void addSessionListener(XDebugSessionListener listener);

  void removeSessionListener(XDebugSessionListener listener);

  void stepOver(boolean ignoreBreakpoints);

  void stepInto();

  void stepOut();

  void runToPosition(XSourcePosition position, boolean ignoreBreakpoints);

  void pause();

  void resume();

  void stop();
}
