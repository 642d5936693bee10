// Stand-in for the host platform: the application's shared executor (runs each task at once on the calling thread).
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;

public final class AppExecutorUtil {
  private static final ExecutorService SAME_THREAD = new AbstractExecutorService() {
    @Override public void execute(Runnable command) { command.run(); }

    @Override public void shutdown() {}

    @Override public List<Runnable> shutdownNow() { return List.of(); }

    @Override public boolean isShutdown() { return false; }

    @Override public boolean isTerminated() { return false; }

    @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
  };

  private AppExecutorUtil() {}

  public static ExecutorService getAppExecutorService() { return SAME_THREAD; }
}
