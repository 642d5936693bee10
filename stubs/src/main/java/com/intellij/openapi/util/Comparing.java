// Stand-in for the host platform: null-safe comparisons.
package com.intellij.openapi.util;

import java.util.Objects;

public final class Comparing {
  private Comparing() {}

  public static <T> boolean equal(T a, T b) { return Objects.equals(a, b); }

  public static boolean equal(CharSequence a, CharSequence b) { return a == null ? b == null : b != null && a.toString().contentEquals(b); }
}
