// Stand-in for the host platform: debugger helpers; the one line breakpoint type is the Java one.
package com.intellij.xdebugger.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.xdebugger.evaluation.EvaluationMode;
import com.intellij.xdebugger.impl.jdi.JavaLineBreakpointType;

public class XDebuggerUtilImpl extends XDebuggerUtil {
  private final XLineBreakpointType<?>[] lineTypes = {JavaLineBreakpointType.INSTANCE};

  @Override public XLineBreakpointType<?>[] getLineBreakpointTypes() { return lineTypes.clone(); }

  @Override
  public boolean canPutBreakpointAt(Project project, VirtualFile file, int line) {
    for (XLineBreakpointType<?> type : lineTypes) if (type.canPutAt(file, line, project)) return true;
    return false;
  }

  @Override
  public XSourcePosition createPosition(VirtualFile file, int line) {
    return file == null || line < 0 ? null : new XSourcePositionImpl(file, line);
  }

  @Override
  public XExpression createExpression(String text, Language language, String custom, EvaluationMode mode) {
    // Language and custom info are dropped; the platform's expression keeps both.
    return new XExpressionImpl(text, mode);
  }
}
