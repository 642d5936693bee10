// Stand-in for the host platform: the application's shared thread pools.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutorUtil {
  private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2, r -> {
    Thread t = new Thread(r, "ApplicationPool");
    t.setDaemon(true);
    return t;
  });

  public static ExecutorService getAppExecutorService() { return POOL; }

  public static ScheduledExecutorService getAppScheduledExecutorService() { return POOL; }
}
