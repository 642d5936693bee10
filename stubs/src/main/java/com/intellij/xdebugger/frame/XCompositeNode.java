// Stand-in for the host platform: receives the children of a frame or value as they are computed.
package com.intellij.xdebugger.frame;

public interface XCompositeNode {
  void addChildren(XValueChildrenList children, boolean last);

  void tooManyChildren(int remaining);

  void setErrorMessage(String errorMessage);
}
