// Stand-in for the host platform: evaluates an expression in a frame of the debugged JVM.
package com.intellij.xdebugger.impl.jdi;

import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;

final class JdiEvaluator extends XDebuggerEvaluator {
  private final JdiStackFrame frame;

  JdiEvaluator(JdiStackFrame frame) { this.frame = frame; }

  @Override
  public void evaluate(String expression, XEvaluationCallback callback, XSourcePosition expressionPosition) {
    try {
      callback.evaluated(new JdiValue(frame, JdiExpressions.evaluate(expression, frame.jdiFrame()), null));
    } catch (Exception e) {
      callback.errorOccurred(e.getMessage() == null ? e.toString() : e.getMessage());
    }
  }
}
