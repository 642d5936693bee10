// Stand-in for the host platform: a breakpoint and its settings.
package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.util.UserDataHolder;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;

public interface XBreakpoint<P extends XBreakpointProperties> extends UserDataHolder {
  boolean isEnabled();

  void setEnabled(boolean enabled);

  SuspendPolicy getSuspendPolicy();

  void setSuspendPolicy(SuspendPolicy policy);

  XExpression getConditionExpression();

  void setConditionExpression(XExpression condition);

  boolean isLogMessage();

  void setLogMessage(boolean logMessage);

  boolean isLogStack();

  void setLogStack(boolean logStack);

  XExpression getLogExpressionObject();

  void setLogExpressionObject(XExpression expression);

  XBreakpointType<?, ?> getType();

  P getProperties();

  XSourcePosition getSourcePosition();
}
