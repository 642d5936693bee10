// Stand-in for the host platform: the application's executors (plain tasks run at once on the calling thread; scheduled ones on a small pool).
package com.intellij.util.concurrency;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AppExecutorUtil {
  private static final ExecutorService SAME_THREAD = new AbstractExecutorService() {
    @Override public void execute(Runnable command) { command.run(); }

    @Override public void shutdown() {}

    @Override public List<Runnable> shutdownNow() { return List.of(); }

    @Override public boolean isShutdown() { return false; }

    @Override public boolean isTerminated() { return false; }

    @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
  };

  private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2, r -> {
    Thread t = new Thread(r, "ApplicationPool");
    t.setDaemon(true);
    return t;
  });

  private AppExecutorUtil() {}

  public static ExecutorService getAppExecutorService() { return SAME_THREAD; }

  public static ScheduledExecutorService getAppScheduledExecutorService() { return SCHEDULED; }
}
