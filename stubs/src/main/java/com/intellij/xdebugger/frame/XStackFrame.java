// Stand-in for the host platform: one frame of a call stack.
package com.intellij.xdebugger.frame;

import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;

public abstract class XStackFrame extends XValueContainer {
  public XSourcePosition getSourcePosition() { return null; }

  public XDebuggerEvaluator getEvaluator() { return null; }

  public void customizePresentation(ColoredTextContainer component) {
    XSourcePosition position = getSourcePosition();
    component.append(position == null ? "<frame not available>" : position.getFile().getName() + ":" + (position.getLine() + 1),
                     SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }
}
