// Stand-in for the host platform: a node whose children the debugger computes (a frame or a value).
package com.intellij.xdebugger.frame;

public abstract class XValueContainer {
  public void computeChildren(XCompositeNode node) { node.addChildren(XValueChildrenList.EMPTY, true); }
}
