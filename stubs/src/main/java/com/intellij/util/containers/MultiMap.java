// Stand-in for the host platform: a map from keys to lists of values.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {
  private static final MultiMap<?, ?> EMPTY = new MultiMap<>(Collections.emptyMap());
  private final Map<K, Collection<V>> map;

  public MultiMap() { this(new LinkedHashMap<>()); }

  private MultiMap(Map<K, Collection<V>> map) { this.map = map; }

  public static <K, V> MultiMap<K, V> create() { return new MultiMap<>(); }

  @SuppressWarnings("unchecked")
  public static <K, V> MultiMap<K, V> empty() { return (MultiMap<K, V>) EMPTY; }

  public void putValue(K key, V value) { map.computeIfAbsent(key, k -> new ArrayList<>()).add(value); }

  public Collection<V> get(K key) { return map.getOrDefault(key, List.of()); }

  public Set<K> keySet() { return map.keySet(); }

  public Set<Map.Entry<K, Collection<V>>> entrySet() { return map.entrySet(); }

  public Collection<V> values() {
    List<V> result = new ArrayList<>();
    for (Collection<V> values : map.values()) result.addAll(values);
    return result;
  }

  public boolean isEmpty() { return map.isEmpty(); }

  public int size() { return map.size(); }

  @Override public String toString() { return map.toString(); }
}
