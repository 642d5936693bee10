// Stand-in for the host platform: opens a URL in the browser; here it prints the URL.
package com.intellij.ide;

public final class BrowserUtil {
  public static void browse(String url) { System.out.println("browse: " + url); }
}
