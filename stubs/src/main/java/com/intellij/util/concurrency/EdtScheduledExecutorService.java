// Stand-in for the host platform: delayed tasks for the event thread; here they run on the application's scheduler.
package com.intellij.util.concurrency;

import java.util.concurrent.ScheduledExecutorService;

public final class EdtScheduledExecutorService {
  public static ScheduledExecutorService getInstance() { return AppExecutorUtil.getAppScheduledExecutorService(); }
}
