// Stand-in for the host platform: the running application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.util.messages.MessageBus;
import java.util.concurrent.Future;

public interface Application extends ComponentManager {
  void invokeLater(Runnable runnable);

  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();

  void invokeLater(Runnable runnable, ModalityState state);

  boolean isDisposed();

  MessageBus getMessageBus();

  Future<?> executeOnPooledThread(Runnable runnable);
}
