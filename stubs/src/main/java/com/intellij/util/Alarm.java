// Stand-in for the host platform: runs requests after a delay until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import java.util.concurrent.TimeUnit;
import com.intellij.util.concurrency.AppExecutorUtil;

public class Alarm {
  /**
   * The parent is ignored and requests run off the Swing thread, unlike the platform.
   */
  public Alarm(Disposable parent) {}

  public void addRequest(Runnable request, int delayMillis) {
    AppExecutorUtil.getAppScheduledExecutorService().schedule(request, delayMillis, TimeUnit.MILLISECONDS);
  }
}
