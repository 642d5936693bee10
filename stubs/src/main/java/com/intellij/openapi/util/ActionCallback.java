// Stand-in for the host platform: the result of an asynchronous step (done at once here).
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();

  public ActionCallback doWhenDone(Runnable runnable) {
    runnable.run();
    return this;
  }
}
