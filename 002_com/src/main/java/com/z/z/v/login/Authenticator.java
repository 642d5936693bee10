package com.z.z.v.login;

/** The browser sign-in in progress; releasing it stops waiting for the browser. */
public interface Authenticator extends LoginStatusSource {
  void release(int keyHigh, long keyLow);
}
