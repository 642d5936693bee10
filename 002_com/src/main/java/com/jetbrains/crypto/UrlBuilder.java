package com.jetbrains.crypto;

/**
 * The licence and account servers' addresses. They are settings ({@code licensing.server.url},
 * {@code licensing.account.url}) so that no run reaches an outside address; both default to this machine.
 */
final class UrlBuilder {
  private UrlBuilder() {}

  /**
   * The key does not affect the result. The setting is read on every call, so a change applies at
   * once.
   */
  static String serverUrl(long key) { return System.getProperty("licensing.server.url", "http://localhost:8080"); }

  /**
   * /userId is appended to the account base address as it stands.
   */
  static String userIdUrl(long key) { return System.getProperty("licensing.account.url", "http://localhost:8080") + "/userId"; }
}
