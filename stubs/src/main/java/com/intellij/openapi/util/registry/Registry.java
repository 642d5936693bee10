// Stand-in for the host platform: the registry of advanced settings; a key's value is the system property of that name, else the default.
package com.intellij.openapi.util.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
  private static final Map<String, RegistryValue> VALUES = new ConcurrentHashMap<>();

  private Registry() {}

  public static RegistryValue get(String key) { return VALUES.computeIfAbsent(key, RegistryValue::new); }

  public static boolean is(String key) { return get(key).asBoolean(); }

  public static boolean is(String key, boolean defaultValue) {
    String value = get(key).asString();
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static int intValue(String key, int defaultValue) {
    String value = get(key).asString();
    return value == null ? defaultValue : Integer.parseInt(value.trim());
  }

  /** The value clamped to [min, max]; the default when unset. */
  public static int intValue(String key, int defaultValue, int min, int max) {
    return Math.max(min, Math.min(max, intValue(key, defaultValue)));
  }
}
