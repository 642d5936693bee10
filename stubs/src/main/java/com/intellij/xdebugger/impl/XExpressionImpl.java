// Stand-in for the host platform: an expression text.
package com.intellij.xdebugger.impl;

import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.evaluation.EvaluationMode;

public record XExpressionImpl(String expression, EvaluationMode mode) implements XExpression {
  @Override public String getExpression() { return expression; }

  @Override public EvaluationMode getMode() { return mode; }
}
