package com.app.runtime.reflect.calls;

import java.lang.reflect.Method;

/** Resolves the licence-server client's numeric method ids; no id table ships, so each lookup fails naming its id. */
public final class ReflectionCalls {
  private ReflectionCalls() {}

  public static Method resolve(long id, long key) {
    throw new IllegalStateException("cannot resolve method id " + id + " (key " + key + "): no member table for this id");
  }

  public static Object[] args(Object... arguments) { return arguments; }

  public static Object[] noArgs() { return new Object[0]; }
}
