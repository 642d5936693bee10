// Stand-in for the host platform: an executor for the event thread; here tasks run at once on the calling thread.
package com.intellij.util.concurrency;

import java.util.concurrent.Executor;

public final class EdtExecutorService implements Executor {
  private static final EdtExecutorService INSTANCE = new EdtExecutorService();

  public static EdtExecutorService getInstance() { return INSTANCE; }

  @Override public void execute(Runnable command) { command.run(); }
}
