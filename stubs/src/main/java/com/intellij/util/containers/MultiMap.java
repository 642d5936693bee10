// Stand-in for the host platform: a map from a key to a collection of values; an absent key gives an empty collection.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> map = new LinkedHashMap<>();
  private final Supplier<Collection<V>> collectionFactory;

  public MultiMap() { this(ArrayList::new); }

  private MultiMap(Supplier<Collection<V>> collectionFactory) { this.collectionFactory = collectionFactory; }

  public static <K, V> MultiMap<K, V> create() { return new MultiMap<>(); }

  /**
   * Mutable here; the platform's empty map rejects puts.
   */
  public static <K, V> MultiMap<K, V> empty() { return new MultiMap<>(); }

  /** Values kept in sets: an equal value put twice under one key is kept once. */
  public static <K, V> MultiMap<K, V> createSet() { return new MultiMap<>(LinkedHashSet::new); }

  public void putValue(K key, V value) { map.computeIfAbsent(key, k -> collectionFactory.get()).add(value); }

  public Collection<V> get(K key) {
    Collection<V> values = map.get(key);
    return values == null ? Collections.emptyList() : values;
  }

  /** Every value of every key. */
  public Collection<V> values() {
    Collection<V> result = new ArrayList<>();
    for (Collection<V> values : map.values()) result.addAll(values);
    return result;
  }

  public Set<K> keySet() { return map.keySet(); }

  public Set<Map.Entry<K, Collection<V>>> entrySet() { return map.entrySet(); }

  public boolean isEmpty() { return map.isEmpty(); }

  public int size() { return map.size(); }

  @Override public String toString() { return map.toString(); }
}
