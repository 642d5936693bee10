// Stand-in for the host platform: the start-up splash screen (there is none here).
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  public static void hideSplash() {}
}
