// Stand-in for the host platform: runs registered actions when the heap runs low (a pool passes 95% of its size after a collection).
package com.intellij.openapi.util;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.management.NotificationEmitter;

public final class LowMemoryWatcher {
  private static final List<LowMemoryWatcher> WATCHERS = new CopyOnWriteArrayList<>();

  static {
    for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
      if (pool.getType() == MemoryType.HEAP && pool.isCollectionUsageThresholdSupported() && pool.getUsage().getMax() > 0) {
        pool.setCollectionUsageThreshold(pool.getUsage().getMax() * 95 / 100);
      }
    }
    ((NotificationEmitter) ManagementFactory.getMemoryMXBean()).addNotificationListener((n, h) -> fireLowMemory(), null, null);
  }

  private final Runnable runnable;

  private LowMemoryWatcher(Runnable runnable) { this.runnable = runnable; }

  public static LowMemoryWatcher register(Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    WATCHERS.add(watcher);
    return watcher;
  }

  public void stop() { WATCHERS.remove(this); }

  /** Tells every watcher that memory is low (what the heap's threshold notification does). */
  public static void fireLowMemory() { for (LowMemoryWatcher w : WATCHERS) w.runnable.run(); }
}
