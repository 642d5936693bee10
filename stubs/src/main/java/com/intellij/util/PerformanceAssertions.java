// Stand-in for the host platform: checks that slow work does not run inside highlighting (the stand-in does not highlight).
package com.intellij.util;

public final class PerformanceAssertions {
  private PerformanceAssertions() {}

  public static void assertDoesNotAffectHighlighting() {}
}
