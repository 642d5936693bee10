// Stand-in for the host platform: a typed key into a DataContext.
package com.intellij.openapi.actionSystem;

import java.util.concurrent.ConcurrentHashMap;

public final class DataKey<T> {
  private static final ConcurrentHashMap<String, DataKey<?>> KEYS = new ConcurrentHashMap<>();
  private final String name;

  private DataKey(String name) { this.name = name; }

  @SuppressWarnings("unchecked")
  public static <T> DataKey<T> create(String name) {
    return (DataKey<T>) KEYS.computeIfAbsent(name, DataKey::new);
  }

  public String getName() { return name; }

  @SuppressWarnings("unchecked")
  public T getData(DataContext context) { return (T) context.getData(name); }
}
