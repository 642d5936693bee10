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

  default void runWriteAction(Runnable action) { action.run(); }

  default <T> T runWriteAction(com.intellij.openapi.util.Computable<T> action) { return action.compute(); }

  default void runReadAction(Runnable action) { action.run(); }

  default <T> T runReadAction(com.intellij.openapi.util.Computable<T> action) { return action.compute(); }

  /**
   * Runs on the calling thread; the platform runs it on the UI thread and waits.
   */
  default void invokeAndWait(Runnable runnable) { runnable.run(); }

  default boolean isDispatchThread() { return true; }

  default void invokeLater(Runnable runnable, ModalityState state, com.intellij.openapi.util.Condition<?> expired) {
    if (!((com.intellij.openapi.util.Condition<Object>) expired).value(null)) invokeLater(runnable, state);
  }
}
