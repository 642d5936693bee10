// Stand-in for the host platform: the operating system of the client.
package com.intellij.openapi.client;

public final class ClientSystemInfo {
  private ClientSystemInfo() {}

  public static boolean isMac() { return System.getProperty("os.name", "").toLowerCase().startsWith("mac"); }
}
