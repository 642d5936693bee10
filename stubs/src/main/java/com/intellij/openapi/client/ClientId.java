// Stand-in for the host platform: the id of a client (the local one or a connected guest).
package com.intellij.openapi.client;

/**
 * Without equals, two ids with one value are unequal here, unlike the platform's ClientId.
 */
public final class ClientId {
  private final String value;

  public ClientId(String value) { this.value = value; }

  public String getValue() { return value; }

  @Override public String toString() { return value; }
}
