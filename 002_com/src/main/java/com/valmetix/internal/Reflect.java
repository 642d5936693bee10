package com.valmetix.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the numeric member ids that the licensing classes use instead of member names.
 * No table of ids ships with this build, so every lookup fails and names the id it could not resolve.
 */
public final class Reflect {
  private Reflect() {}

  /**
   * Every lookup throws the exception that unresolved builds.
   */
  public static Method method(long id, long key) { throw unresolved("method", id, key); }

  public static Method resolve(long id, long key) { throw unresolved("method", id, key); }

  public static Field field(long id, long key) { throw unresolved("field", id, key); }

  /**
   * Returns the varargs array itself, not a copy.
   */
  public static Object[] args(Object... arguments) { return arguments; }

  public static Object[] noArgs() { return new Object[0]; }

  public static Object[] emptyArgs() { return new Object[0]; }

  /**
   * Returns rather than throws, so a caller writes throw unresolved(...) and the compiler sees the
   * method end.
   */
  public static IllegalStateException unresolved(String kind, long id, long key) {
    return new IllegalStateException("cannot resolve " + kind + " id " + id + " (key " + key + "): no member table for this id");
  }
}
