// Stand-in for the host platform: values shared by the parts of one pattern match.
package com.intellij.util;

import com.intellij.openapi.util.Key;
import java.util.HashMap;
import java.util.Map;

public class ProcessingContext {
  private final Map<Object, Object> map = new HashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T get(Key<T> key) { return (T) map.get(key); }

  public <T> void put(Key<T> key, T value) { map.put(key, value); }
}
