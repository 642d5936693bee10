// Stand-in for the host platform: application life-cycle events on the message bus.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>("application lifecycle", AppLifecycleListener.class);

  default void appStarted() {}

  default void appClosing() {}
}
