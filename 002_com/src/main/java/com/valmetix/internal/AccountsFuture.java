package com.valmetix.internal;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.function.Supplier;

/** A pending account request; waiting for it gives its value, or the fallback value when it fails or takes too long. */
public class AccountsFuture<V> {
  private final CompletableFuture<V> future;
  /**
   * Called each time a wait ends without a value, so it may run more than once.
   */
  private final Supplier<? extends V> fallback;

  protected AccountsFuture(CompletableFuture<V> future, Supplier<? extends V> fallback) {
    this.future = future;
    this.fallback = fallback;
  }

  public static <V> AccountsFuture<V> of(CompletableFuture<V> future, Supplier<? extends V> fallback) {
    return new AccountsFuture<>(future, fallback);
  }

  /**
   * The fallback is the same value, so get returns that value whatever happens.
   */
  public static <V> AccountsFuture<V> completed(V value) { return new AccountsFuture<>(CompletableFuture.completedFuture(value), () -> value); }

  /** The value of the request that the outer future yields. */
  public static <V> AccountsFuture<V> flatten(CompletableFuture<? extends AccountsFuture<V>> outer, Supplier<? extends V> fallback) {
    // Only this outer fallback is used. It applies when either the outer or the inner future
    // fails, and the inner future's own fallback is ignored.
    return new AccountsFuture<>(outer.thenCompose(inner -> inner.toFuture()), fallback);
  }

  public static <V, R> AccountsFuture<R> map(AccountsFuture<V> source, Function<? super V, ? extends R> mapping) {
    // The mapping also runs on the source's fallback, once each time a fallback is needed.
    return new AccountsFuture<>(source.future.thenApply(mapping), () -> mapping.apply(source.fallback.get()));
  }

  public boolean isDone() { return future.isDone(); }

  /** Waits for the value; the fallback value when the request failed or did not end in time. */
  public V get(long timeout, TimeUnit unit) {
    try {
      // A timeout does not cancel the future, so a later call may still get its value.
      return future.get(timeout, unit);
    } catch (InterruptedException e) {
      // Restores the interrupt flag that catching InterruptedException cleared, so callers still
      // see the interrupt.
      Thread.currentThread().interrupt();
      return fallback.get();
    } catch (ExecutionException | TimeoutException e) {
      return fallback.get();
    }
  }

  /**
   * Long.MAX_VALUE milliseconds waits in effect without limit. Only a failure or an interrupt
   * gives the fallback.
   */
  public V get() { return get(Long.MAX_VALUE, TimeUnit.MILLISECONDS); }

  public CompletableFuture<V> toFuture() { return future; }
}
