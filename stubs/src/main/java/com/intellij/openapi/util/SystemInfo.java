// Stand-in for the host platform: facts about the running system.
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final String OS_NAME = System.getProperty("os.name", "");
  public static final boolean isWindows = OS_NAME.toLowerCase().startsWith("windows");
  public static final boolean isMac = OS_NAME.toLowerCase().startsWith("mac");
  public static final boolean isLinux = OS_NAME.toLowerCase().startsWith("linux");
}
