// Stand-in for the host platform: a callback that is done or rejected once.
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
}
