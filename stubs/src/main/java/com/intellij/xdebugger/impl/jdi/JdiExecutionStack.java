// Stand-in for the host platform: the call stack of one thread of the debugged JVM.
package com.intellij.xdebugger.impl.jdi;

import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.sun.jdi.ThreadReference;
import java.util.ArrayList;
import java.util.List;

final class JdiExecutionStack extends XExecutionStack {
  private final JdiDebugSession session;
  private final ThreadReference thread;

  JdiExecutionStack(JdiDebugSession session, ThreadReference thread) {
    super(thread.name());
    this.session = session;
    this.thread = thread;
  }

  @Override
  public XStackFrame getTopFrame() { return JdiDebugSession.frameCount(thread) > 0 ? new JdiStackFrame(session, thread, 0) : null; }

  @Override
  public void computeStackFrames(int firstFrameIndex, XStackFrameContainer container) {
    int count = JdiDebugSession.frameCount(thread);
    if (count < 0) {
      container.errorOccurred("Frames are not available: thread '" + thread.name() + "' is not suspended.");
      return;
    }
    List<XStackFrame> frames = new ArrayList<>();
    for (int i = firstFrameIndex; i < count; i++) frames.add(new JdiStackFrame(session, thread, i));
    container.addStackFrames(frames, true);
  }
}
