// Stand-in for the host platform: thread checks. UI calls run at once on the calling thread here, so that thread counts as the UI thread.
package com.intellij.util.concurrency;

public final class ThreadingAssertions {
  private ThreadingAssertions() {}

  public static void assertEventDispatchThread() {
  }
}
