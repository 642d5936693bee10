// Stand-in for the host platform: write actions, run at once on the calling thread.
package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;

public final class WriteAction {
  private WriteAction() {}

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E { return action.compute(); }

  /**
   * Takes no write lock, unlike the platform.
   */
  public static void run(Runnable action) { action.run(); }

  public static void runAndWait(Runnable action) { action.run(); }
}
