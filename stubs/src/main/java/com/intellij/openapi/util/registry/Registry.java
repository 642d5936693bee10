// Stand-in for the host platform: the registry of advanced settings; a key is on when the system property of its name is "true".
package com.intellij.openapi.util.registry;

public final class Registry {
  private Registry() {}

  public static boolean is(String key) { return Boolean.getBoolean(key); }

  public static boolean is(String key, boolean defaultValue) { return Boolean.parseBoolean(System.getProperty(key, String.valueOf(defaultValue))); }
}
