package com.valmetix.internal;

import java.util.function.Supplier;

/** A value computed on first use and kept. */
public final class LazyValue<T> {
  private Supplier<? extends T> supplier;
  private T value;

  public LazyValue(Supplier<? extends T> supplier) { this.supplier = supplier; }

  /**
   * Synchronized so the supplier runs at most once. Clearing it marks the value as computed, even
   * a null one. A supplier that throws is kept and tried again.
   */
  public synchronized T get() {
    if (supplier != null) {
      value = supplier.get();
      supplier = null;
    }
    return value;
  }
}
