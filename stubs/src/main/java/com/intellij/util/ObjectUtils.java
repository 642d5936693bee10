// Stand-in for the host platform: object helpers.
package com.intellij.util;

public final class ObjectUtils {
  private ObjectUtils() {}

  public static <T> T tryCast(Object obj, Class<T> type) { return type.isInstance(obj) ? type.cast(obj) : null; }
}
