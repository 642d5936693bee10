// Stand-in for the host platform: a value shown by the debugger.
package com.intellij.xdebugger.frame;

public abstract class XValue extends XValueContainer {
  public abstract void computePresentation(XValueNode node, XValuePlace place);

  public XValueModifier getModifier() { return null; }
}
