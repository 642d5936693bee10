// Stand-in for the host platform: a read action run when submitted, then its UI step, all on the calling thread.
package com.intellij.openapi.application;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> task;
  private Consumer<? super T> uiStep;

  NonBlockingReadAction(Callable<? extends T> task) { this.task = task; }

  public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> step) {
    this.uiStep = step;
    return this;
  }

  public NonBlockingReadAction<T> inSmartMode(Object project) { return this; }

  public NonBlockingReadAction<T> expireWith(Object disposable) { return this; }

  public CompletableFuture<T> submit(Executor executor) {
    CompletableFuture<T> result = new CompletableFuture<>();
    executor.execute(() -> {
      try {
        T value = task.call();
        // Runs on the executor's thread; the platform runs it on the UI thread.
        if (uiStep != null) uiStep.accept(value);
        result.complete(value);
      } catch (Throwable t) {
        result.completeExceptionally(t);
      }
    });
    return result;
  }

  public T executeSynchronously() {
    try {
      return task.call();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
