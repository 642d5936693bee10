// Stand-in for the host platform: read actions, run at once on the calling thread.
package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;
import java.util.concurrent.Callable;

public final class ReadAction {
  private ReadAction() {}

  /**
   * Takes no read lock, unlike the platform.
   */
  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E { return action.compute(); }

  public static void run(Runnable action) { action.run(); }

  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> task) { return new NonBlockingReadAction<>(task); }

  public static NonBlockingReadAction<Void> nonBlocking(Runnable task) {
    return new NonBlockingReadAction<>(() -> {
      task.run();
      return null;
    });
  }
}
