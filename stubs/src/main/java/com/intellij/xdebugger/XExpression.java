// Stand-in for the host platform: an expression text for the debugger's evaluator.
package com.intellij.xdebugger;

import com.intellij.xdebugger.evaluation.EvaluationMode;

public interface XExpression {
  String getExpression();

  EvaluationMode getMode();
}
