// Stand-in for the host platform: thread checks; every thread may read here, and jobs run on the calling thread.
package com.intellij.util.concurrency;

public final class ThreadingAssertions {
  private ThreadingAssertions() {}

  public static void assertBackgroundThread() {}

  public static void assertReadAccess() {}

  /**
   * Never throws here; the platform fails when called off the event thread.
   */
  public static void assertEventDispatchThread() {}
}
