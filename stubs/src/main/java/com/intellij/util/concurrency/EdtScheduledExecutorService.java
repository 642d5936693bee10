// Stand-in for the host platform: delayed tasks for the event thread; here they run on one daemon scheduler thread.
package com.intellij.util.concurrency;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class EdtScheduledExecutorService extends ScheduledThreadPoolExecutor {
  private static final EdtScheduledExecutorService INSTANCE = new EdtScheduledExecutorService();

  private EdtScheduledExecutorService() {
    super(1, r -> {
      Thread t = new Thread(r, "EDT scheduler");
      t.setDaemon(true);
      return t;
    });
  }

  public static EdtScheduledExecutorService getInstance() { return INSTANCE; }
}
