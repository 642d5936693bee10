package com.app.runtime.reflect.calls;

import com.valmetix.internal.Reflect;
import java.lang.reflect.Method;

/** Resolves the licence-server client's numeric method ids; no id table ships, so each lookup fails naming its id. */
public final class ReflectionCalls {
  private ReflectionCalls() {}

  /**
   * Never returns a method; it always throws what Reflect.unresolved builds for the id and key.
   */
  public static Method resolve(long id, long key) {
    throw Reflect.unresolved("method", id, key);
  }

  /**
   * Returns the varargs array itself, not a copy.
   */
  public static Object[] args(Object... arguments) { return arguments; }

  public static Object[] noArgs() { return new Object[0]; }
}
