// Stand-in for the host platform: hears a debug session pause, resume and stop.
package com.intellij.xdebugger;

import java.util.EventListener;

public interface XDebugSessionListener extends EventListener {
  default void sessionPaused() {}

  default void sessionResumed() {}

  default void sessionStopped() {}
}
