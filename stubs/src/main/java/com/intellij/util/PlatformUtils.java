// Stand-in for the host platform: which product this is; the stand-in is no split-mode client.
package com.intellij.util;

public final class PlatformUtils {
  public static boolean isJetBrainsClient() { return Boolean.getBoolean("idea.is.split.client"); }
}
