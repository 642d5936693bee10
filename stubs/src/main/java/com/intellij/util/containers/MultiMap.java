// Stand-in for the host platform: a map from a key to a collection of values; an absent key gives an empty collection.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.Supplier;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> map = new LinkedHashMap<>();
  private final Supplier<Collection<V>> collectionFactory;

  public MultiMap() { this(ArrayList::new); }

  private MultiMap(Supplier<Collection<V>> collectionFactory) { this.collectionFactory = collectionFactory; }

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
}
