package com.valmetix.internal;

import java.lang.reflect.Method;

/** Resolves the start-up task's numeric method ids; no id table ships, so each lookup fails naming its id. */
public final class Invoker {
  private Invoker() {}

  /**
   * Always throws, naming the id. The key only travels into the exception.
   */
  public static Method lookup(long id, long key) { throw Reflect.unresolved("method", id, key); }

  /**
   * Returns the array it was given, not a copy.
   */
  public static Object[] args(Object... arguments) { return arguments; }

  public static Object[] noArgs() { return new Object[0]; }
}
