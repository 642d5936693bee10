package com.brabelio.plugin.core;

import com.intellij.util.concurrency.AppExecutorUtil;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

/** Runs work later: after a delay, or after a deferred value is there. The {@code key} arguments only select the call. */
public final class DelayedRunner {
  private DelayedRunner() {}

  public static void schedule(long delayMillis, long key, Runnable task) {
    AppExecutorUtil.getAppScheduledExecutorService().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
  }

  /** A deferred that gets the mapped value of {@code deferred}, or its failure. */
  public static Deferred<Object> chain(CoroutineScope scope, Deferred<?> deferred, long key, Function<Object, Object> mapping) {
    CompletableDeferred<Object> result = CompletableDeferredKt.CompletableDeferred(null);
    deferred.invokeOnCompletion(failure -> {
      if (failure != null) result.completeExceptionally(failure);
      else {
        try {
          result.complete(mapping.apply(deferred.getCompleted()));
        } catch (Throwable t) {
          result.completeExceptionally(t);
        }
      }
      return kotlin.Unit.INSTANCE;
    });
    return result;
  }
}
