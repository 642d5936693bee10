// Stand-in for the host platform: system property helpers.
package com.intellij.util;

public final class SystemProperties {
  public static String getUserHome() { return System.getProperty("user.home"); }
}
