package com.valmetix.internal;

/**
 * The flow guards of the licensing classes. Their values are fixed for a running build and pick the path on which
 * every check runs; nothing sets them.
 */
public final class DebugGuard {
  private DebugGuard() {}

  /**
   * Constant for the life of the build: isDebug and isActive are true, isStrict and isEnabled are
   * false.
   */
  public static boolean isDebug() { return true; }

  public static boolean isActive() { return true; }

  public static boolean isStrict() { return false; }

  public static boolean isEnabled() { return false; }
}
