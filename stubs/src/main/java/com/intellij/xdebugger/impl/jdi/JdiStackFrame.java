// Stand-in for the host platform: one frame of a suspended thread; its values are `this` and the visible variables.
package com.intellij.xdebugger.impl.jdi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.intellij.xdebugger.impl.XSourcePositionImpl;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import java.util.List;
import java.util.Objects;

final class JdiStackFrame extends XStackFrame {
  private final JdiDebugSession session;
  private final ThreadReference thread;
  private final int depth;

  JdiStackFrame(JdiDebugSession session, ThreadReference thread, int depth) {
    this.session = session;
    this.thread = thread;
    this.depth = depth;
  }

  /** The JDI frame, read again on each use: frames of a thread are valid only while it stays suspended. */
  StackFrame jdiFrame() {
    try {
      return thread.frame(depth);
    } catch (IncompatibleThreadStateException e) {
      throw new IllegalStateException("thread '" + thread.name() + "' is not suspended", e);
    }
  }

  @Override
  public XSourcePosition getSourcePosition() {
    Location location = jdiFrame().location();
    if (location.lineNumber() <= 0) return null;
    try {
      VirtualFile file = ProjectClasses.of(session.getProject()).sourceFile(location.sourcePath());
      return file == null ? null : new XSourcePositionImpl(file, location.lineNumber() - 1);
    } catch (AbsentInformationException e) {
      return null;
    }
  }

  @Override public XDebuggerEvaluator getEvaluator() { return new JdiEvaluator(this); }

  @Override
  public void customizePresentation(ColoredTextContainer component) {
    Location location = jdiFrame().location();
    String type = location.declaringType().name();
    int dot = type.lastIndexOf('.');
    String line = location.lineNumber() > 0 ? ":" + location.lineNumber() : "";
    component.append(location.method().name() + line + ", " + type.substring(dot + 1), SimpleTextAttributes.REGULAR_ATTRIBUTES);
    if (dot > 0) component.append(" (" + type.substring(0, dot) + ")", SimpleTextAttributes.GRAYED_ATTRIBUTES);
  }

  @Override
  public void computeChildren(XCompositeNode node) {
    XValueChildrenList children = new XValueChildrenList();
    try {
      StackFrame frame = jdiFrame();
      ObjectReference self = frame.thisObject();
      if (self != null) children.add("this", new JdiValue(this, self, null));
      try {
        for (LocalVariable variable : frame.visibleVariables()) {
          String name = variable.name();
          children.add(name, new JdiValue(this, frame.getValue(variable), new JdiValue.Target(variable.typeName(),
            v -> jdiFrame().setValue(jdiFrame().visibleVariableByName(name), v))));
        }
      } catch (AbsentInformationException e) {
        List<Value> arguments = frame.getArgumentValues();
        for (int i = 0; i < arguments.size(); i++) children.add("arg" + i, new JdiValue(this, arguments.get(i), null));
      }
      node.addChildren(children, true);
    } catch (RuntimeException e) {
      node.setErrorMessage(String.valueOf(e.getMessage()));
    }
  }

  @Override public boolean equals(Object o) { return o instanceof JdiStackFrame f && f.thread.equals(thread) && f.depth == depth; }

  @Override public int hashCode() { return Objects.hash(thread, depth); }
}
