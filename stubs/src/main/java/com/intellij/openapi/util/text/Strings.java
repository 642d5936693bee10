// Stand-in for the host platform: string helpers.
package com.intellij.openapi.util.text;

public final class Strings {
  private Strings() {}

  public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

  public static boolean isNotEmpty(CharSequence s) { return !isEmpty(s); }

  public static String notNullize(String s) { return s == null ? "" : s; }
}
