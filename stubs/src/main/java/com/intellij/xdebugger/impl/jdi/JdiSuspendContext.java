// Stand-in for the host platform: the threads of a JVM stopped by the debugger; the active one first.
package com.intellij.xdebugger.impl.jdi;

import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class JdiSuspendContext extends XSuspendContext {
  private final JdiDebugSession session;
  private final ThreadReference activeThread;
  private final Map<ThreadReference, JdiExecutionStack> stacks = new ConcurrentHashMap<>();

  JdiSuspendContext(JdiDebugSession session, ThreadReference activeThread) {
    this.session = session;
    this.activeThread = activeThread;
  }

  ThreadReference activeThread() { return activeThread; }

  private JdiExecutionStack stackOf(ThreadReference thread) {
    return stacks.computeIfAbsent(thread, t -> new JdiExecutionStack(session, t));
  }

  @Override public XExecutionStack getActiveExecutionStack() { return activeThread == null ? null : stackOf(activeThread); }

  @Override
  public void computeExecutionStacks(XExecutionStackContainer container) {
    try {
      List<JdiExecutionStack> all = new ArrayList<>();
      for (ThreadReference thread : session.vm().allThreads()) all.add(stackOf(thread));
      container.addExecutionStack(all, true);
    } catch (VMDisconnectedException e) {
      container.errorOccurred("The program has ended.");
    }
  }
}
