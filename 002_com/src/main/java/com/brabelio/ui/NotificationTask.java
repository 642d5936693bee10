package com.brabelio.ui;

import com.intellij.openapi.application.Application;
import java.util.function.Consumer;

/** Shows a licensing message once the application is ready; tells the consumer there is no account when it went away. */
final class NotificationTask implements ApplicationTask {
  private final Consumer<? super AccountSnapshot> consumer;
  private final Runnable runnable;

  NotificationTask(Consumer<? super AccountSnapshot> consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override public void onReady(Application application) { runnable.run(); }

  @Override public void onDisposed() { consumer.accept(AccountSnapshot.EMPTY); }
}
