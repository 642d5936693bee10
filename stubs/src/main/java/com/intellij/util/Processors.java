// Stand-in for the host platform: processors that collect.
package com.intellij.util;

import com.intellij.openapi.progress.ProgressManager;
import java.util.Collection;

public final class Processors {
  private Processors() {}

  /** Adds each value to the collection, checking for cancellation first. */
  public static <T> Processor<T> cancelableCollectProcessor(Collection<T> collection) {
    return t -> {
      ProgressManager.checkCanceled();
      return collection.add(t) || true;
    };
  }
}
