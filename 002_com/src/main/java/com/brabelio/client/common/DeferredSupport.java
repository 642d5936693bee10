package com.brabelio.client.common;

import java.util.function.Function;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

/** Maps the value of a deferred once it is there. */
public final class DeferredSupport {
  private DeferredSupport() {}

  /**
   * Delegates entirely to DelayedRunner.chain with the same scope, deferred, key and mapping.
   */
  public static Deferred<Object> thenApply(CoroutineScope scope, Deferred<?> deferred, long key, Function<Object, Object> mapping) {
    return com.brabelio.plugin.core.DelayedRunner.chain(scope, deferred, key, mapping);
  }
}
