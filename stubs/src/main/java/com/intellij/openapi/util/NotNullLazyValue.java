// Stand-in for the host platform: a value computed once, on first use.
package com.intellij.openapi.util;

import java.util.function.Supplier;

public abstract class NotNullLazyValue<T> {
  private volatile T value;

  protected abstract T compute();

  public T getValue() {
    T result = value;
    if (result == null) {
      synchronized (this) {
        result = value;
        if (result == null) value = result = compute();
      }
    }
    return result;
  }

  public T get() { return getValue(); }

  public boolean isComputed() { return value != null; }

  public static <T> NotNullLazyValue<T> lazy(Supplier<? extends T> supplier) {
    return new NotNullLazyValue<>() {
      @Override protected T compute() { return supplier.get(); }
    };
  }

  public static <T> NotNullLazyValue<T> atomicLazy(Supplier<? extends T> supplier) { return lazy(supplier); }

  public static <T> NotNullLazyValue<T> createValue(Supplier<? extends T> supplier) { return lazy(supplier); }
}
