package com.z.z.v.login;

/** Signs in with a token typed by the user, and signs out. */
public interface LoginManager extends LoginStatusSource {
  /**
   * The key parameters are passed through as given.
   */
  void login(String token, long key);

  void logout(int keyHigh, long keyLow);
}
