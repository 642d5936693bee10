// Stand-in for the host platform: the one counter of changes to parsed code.
package com.intellij.psi.impl;

import java.util.concurrent.atomic.AtomicLong;

public final class PsiModificationTrackerImpl {
  private static final AtomicLong COUNT = new AtomicLong(1);

  private PsiModificationTrackerImpl() {}

  public static long count() { return COUNT.get(); }

  public static void increment() { COUNT.incrementAndGet(); }
}
