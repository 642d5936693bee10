// Stand-in for the host platform: the result of an asynchronous step, done or rejected once.
package com.intellij.openapi.util;

import java.util.concurrent.CompletableFuture;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();
  public static final ActionCallback REJECTED = new ActionCallback();

  static {
    DONE.setDone();
    REJECTED.setRejected();
  }

  private final CompletableFuture<Boolean> result = new CompletableFuture<>();

  public ActionCallback setDone() {
    result.complete(true);
    return this;
  }

  public ActionCallback setRejected() {
    result.complete(false);
    return this;
  }

  /** Runs when the step is done: at once if it is already. */
  public ActionCallback doWhenDone(Runnable runnable) {
    result.thenAccept(done -> { if (done) runnable.run(); });
    return this;
  }
}
