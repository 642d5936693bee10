package com.z.z.v.login;

/** Something that can tell whether the account service is busy; the keys only select the call. */
public interface LoginStatusSource {
  /**
   * The result reports availability only; it does not change the status.
   */
  boolean available(int keyHigh, long keyLow);
}
