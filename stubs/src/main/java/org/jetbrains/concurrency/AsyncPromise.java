// Stand-in for the host platform: a promise set later, over a CompletableFuture.
package org.jetbrains.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public class AsyncPromise<T> implements Promise<T> {
  private final CompletableFuture<T> future = new CompletableFuture<>();

  public void setResult(T result) { future.complete(result); }

  public boolean setError(Throwable error) { return future.completeExceptionally(error); }

  public boolean cancel() { return future.cancel(false); }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    future.thenAccept(handler);
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    future.whenComplete((value, error) -> {
      if (error != null) handler.accept(error);
    });
    return this;
  }
}
