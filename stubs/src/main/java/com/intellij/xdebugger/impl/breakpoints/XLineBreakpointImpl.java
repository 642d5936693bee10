// Stand-in for the host platform: a line breakpoint and its settings.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.SuspendPolicy;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XBreakpointType;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.xdebugger.impl.XSourcePositionImpl;

public class XLineBreakpointImpl<P extends XBreakpointProperties> extends UserDataHolderBase implements XLineBreakpoint<P> {
  private final XLineBreakpointType<P> type;
  private final String fileUrl;
  private final int line;
  private final P properties;
  private volatile boolean temporary;
  private volatile boolean enabled = true;
  private volatile SuspendPolicy suspendPolicy = SuspendPolicy.ALL;
  private volatile XExpression condition;
  private volatile boolean logMessage;
  private volatile boolean logStack;
  private volatile XExpression logExpression;

  public XLineBreakpointImpl(XLineBreakpointType<P> type, String fileUrl, int line, P properties, boolean temporary) {
    this.type = type;
    this.fileUrl = fileUrl;
    this.line = line;
    this.properties = properties;
    this.temporary = temporary;
  }

  @Override public String getFileUrl() { return fileUrl; }
  @Override public int getLine() { return line; }
  @Override public boolean isTemporary() { return temporary; }
  @Override public void setTemporary(boolean temporary) { this.temporary = temporary; }
  @Override public boolean isEnabled() { return enabled; }
  /**
   * Setters here only store the value; the platform's breakpoint also fires a breakpoint-changed
   * event to its listeners, which this stub never does.
   */
  @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
  @Override public SuspendPolicy getSuspendPolicy() { return suspendPolicy; }
  @Override public void setSuspendPolicy(SuspendPolicy policy) { this.suspendPolicy = policy; }
  @Override public XExpression getConditionExpression() { return condition; }
  @Override public void setConditionExpression(XExpression condition) { this.condition = condition; }
  @Override public boolean isLogMessage() { return logMessage; }
  @Override public void setLogMessage(boolean logMessage) { this.logMessage = logMessage; }
  @Override public boolean isLogStack() { return logStack; }
  @Override public void setLogStack(boolean logStack) { this.logStack = logStack; }
  @Override public XExpression getLogExpressionObject() { return logExpression; }
  @Override public void setLogExpressionObject(XExpression expression) { this.logExpression = expression; }
  @Override public XBreakpointType<?, ?> getType() { return type; }
  @Override public P getProperties() { return properties; }

  @Override
  public XSourcePosition getSourcePosition() {
    VirtualFile file = LocalFileSystem.getInstance().findFileByPath(VfsUtilCore.urlToPath(fileUrl));
    return file == null ? null : new XSourcePositionImpl(file, line);
  }
}
