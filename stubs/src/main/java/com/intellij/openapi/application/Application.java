// Stand-in for the host platform: the running application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.util.messages.MessageBus;
import java.util.concurrent.Future;
import com.intellij.openapi.util.UserDataHolder;

public interface Application extends ComponentManager, UserDataHolder {
  void invokeLater(Runnable runnable);

  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();

  void invokeLater(Runnable runnable, ModalityState state);

  boolean isDisposed();

  MessageBus getMessageBus();

  Future<?> executeOnPooledThread(Runnable runnable);

  /** Read actions run at once on the calling thread. */
  default void runReadAction(Runnable action) { action.run(); }

  /** UI calls run at once on the calling thread. */
  default void invokeAndWait(Runnable runnable) { runnable.run(); }
}
