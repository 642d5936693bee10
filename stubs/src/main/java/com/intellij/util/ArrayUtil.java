// Stand-in for the host platform: array helpers the callers use.
package com.intellij.util;

import java.util.Collection;

public final class ArrayUtil {
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  public static final String[] EMPTY_STRING_ARRAY = new String[0];

  private ArrayUtil() {}

  public static Object[] toObjectArray(Collection<?> collection) { return collection.toArray(); }

  public static String[] toStringArray(Collection<String> collection) { return collection.toArray(EMPTY_STRING_ARRAY); }
}
