package com.jetbrains.crypto;

/** A holder of one value that another thread may set. */
public final class F<T> {
  private volatile T value;

  public F(T value) { this.value = value; }

  public T get() { return value; }

  public void set(T value) { this.value = value; }
}
