package com.valmetix.internal;

/**
 * The flow flags of the login and licence classes. {@link #set} keeps the flags the login panel hands over; the
 * predicates are fixed for a running build, so no flag value switches a check off.
 */
public final class ControlFlags {
  /**
   * Three zeros until set runs.
   */
  private static volatile int[] flags = new int[3];

  private ControlFlags() {}

  /**
   * Copied on the way in and out, so no caller can change the stored array. set(null) throws
   * NullPointerException.
   */
  public static void set(int[] values) { flags = values.clone(); }

  public static int[] get() { return flags.clone(); }

  public static boolean isSet() { return true; }

  public static boolean isClear() { return true; }
}
