package com.valmetix.internal;

/** A licence source that holds resources until it is replaced. */
public interface ClosableTask {
  /**
   * Called when a newer source replaces this one; it must release what it holds.
   */
  void close();
}
