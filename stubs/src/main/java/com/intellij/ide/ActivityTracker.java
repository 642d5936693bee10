// Stand-in for the host platform: counts UI-state changes so that actions and toolbars are polled again.
package com.intellij.ide;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityTracker {
  private static final ActivityTracker INSTANCE = new ActivityTracker();
  private final AtomicInteger count = new AtomicInteger();

  public static ActivityTracker getInstance() { return INSTANCE; }

  public void inc() { count.incrementAndGet(); }

  public int getCount() { return count.get(); }
}
