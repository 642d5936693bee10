// Stand-in for the host platform: debugger helpers (positions, expressions, breakpoint types).
package com.intellij.xdebugger;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.xdebugger.evaluation.EvaluationMode;
import com.intellij.xdebugger.impl.XDebuggerUtilImpl;

public abstract class XDebuggerUtil {
  private static final XDebuggerUtil INSTANCE = new XDebuggerUtilImpl();

  public static XDebuggerUtil getInstance() { return INSTANCE; }

  public abstract XLineBreakpointType<?>[] getLineBreakpointTypes();

  public abstract boolean canPutBreakpointAt(Project project, VirtualFile file, int line);

  public abstract XSourcePosition createPosition(VirtualFile file, int line);

  public abstract XExpression createExpression(String text, Language language, String custom, EvaluationMode mode);
}
