// Stand-in for the host platform: ready-made promises.
package org.jetbrains.concurrency;

public final class Promises {
  private Promises() {}

  public static <T> Promise<T> resolvedPromise(T value) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setResult(value);
    return promise;
  }

  public static <T> Promise<T> cancelledPromise() {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.cancel();
    return promise;
  }
}
