// Stand-in for the host platform: hears a debug session pause, resume and stop, and its breakpoints' condition errors and log output.
package com.intellij.xdebugger;

import java.util.EventListener;

public interface XDebugSessionListener extends EventListener {
  default void sessionPaused() {}

  default void sessionResumed() {}

  default void sessionStopped() {}

  /** A breakpoint's condition could not be evaluated when it was hit. */
  default void breakpointError(String message) {}

  /** What a breakpoint that logs its hit (message, stack) wrote when it was hit. */
  default void tracepointOutput(String message) {}
}
