// Stand-in for the host platform: the running application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.util.messages.MessageBus;

public interface Application extends ComponentManager {
  void invokeLater(Runnable runnable);

  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();

  MessageBus getMessageBus();

  boolean isDisposed();
}
