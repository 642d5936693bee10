package com.jetbrains.crypto;

/** A pair of values. */
public final class A<X, Y> {
  public final X first;
  public final Y second;

  public A(X first, Y second) {
    this.first = first;
    this.second = second;
  }
}
