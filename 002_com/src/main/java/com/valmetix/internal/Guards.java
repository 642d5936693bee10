package com.valmetix.internal;

/** The flow guards of the account store: checks are always enforced, never bypassed. */
public final class Guards {
  private Guards() {}

  /**
   * Constant results; no setting or flag changes either one.
   */
  public static boolean bypass() { return false; }

  public static boolean enforce() { return true; }
}
