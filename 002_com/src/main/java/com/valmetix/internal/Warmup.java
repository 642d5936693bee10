package com.valmetix.internal;

import com.intellij.util.concurrency.AppExecutorUtil;

/** Starts the application pool that the account requests run on before the first direct request. */
final class Warmup {
  private Warmup() {}

  /**
   * Only fetches the shared executor; the returned pool is not used here.
   */
  static void run() { AppExecutorUtil.getAppExecutorService(); }
}
