// Stand-in for the host platform: collection helpers the callers use.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;
import com.intellij.util.Function;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ContainerUtil {
  private ContainerUtil() {}

  public static <T, V> List<V> map(Iterable<? extends T> iterable, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>();
    for (T t : iterable) result.add(mapping.fun(t));
    return result;
  }

  public static <T, V> List<V> map(T[] array, Function<? super T, ? extends V> mapping) { return map(Arrays.asList(array), mapping); }

  public static <T, V> List<V> mapNotNull(Iterable<? extends T> iterable, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>();
    for (T t : iterable) {
      V v = mapping.fun(t);
      if (v != null) result.add(v);
    }
    return result;
  }

  public static <T, V> List<V> mapNotNull(T[] array, Function<? super T, ? extends V> mapping) { return mapNotNull(Arrays.asList(array), mapping); }

  public static <T> boolean exists(Iterable<? extends T> iterable, Condition<? super T> condition) {
    for (T t : iterable) if (condition.value(t)) return true;
    return false;
  }

  public static <T> boolean exists(T[] array, Condition<? super T> condition) { return exists(Arrays.asList(array), condition); }

  public static <T> void addIfNotNull(Collection<? super T> result, T element) { if (element != null) result.add(element); }

  @SafeVarargs
  public static <T, A extends T> Collection<T> addAll(Collection<T> collection, A... elements) {
    collection.addAll(Arrays.asList(elements));
    return collection;
  }

  public static <T> Collection<T> addAll(Collection<T> collection, Iterable<? extends T> elements) {
    for (T t : elements) collection.add(t);
    return collection;
  }

  public static <T> List<T> filter(T[] items, Condition<? super T> condition) { return filter(Arrays.asList(items), condition); }

  public static <T> List<T> filter(Collection<? extends T> items, Condition<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T t : items) if (condition.value(t)) result.add(t);
    return result;
  }

  public static <T> boolean or(Iterable<? extends T> iterable, Condition<? super T> condition) { return exists(iterable, condition); }

  public static <T> boolean or(T[] array, Condition<? super T> condition) { return exists(array, condition); }

  public static <T> boolean and(Iterable<? extends T> iterable, Condition<? super T> condition) {
    for (T t : iterable) if (!condition.value(t)) return false;
    return true;
  }

  public static <T> boolean and(T[] array, Condition<? super T> condition) { return and(Arrays.asList(array), condition); }
  public static <T> List<T> sorted(Collection<? extends T> items, java.util.Comparator<? super T> comparator) {
    List<T> result = new ArrayList<>(items);
    result.sort(comparator);
    return result;
  }

  /** Feeds the items to the processor until it answers false; false then. */
  public static <T> boolean process(Iterable<? extends T> items, com.intellij.util.Processor<? super T> processor) {
    for (T t : items) if (!processor.process(t)) return false;
    return true;
  }

  public static <T> T find(Iterable<? extends T> iterable, Condition<? super T> condition) {
    for (T t : iterable) if (condition.value(t)) return t;
    return null;
  }

  public static <T> List<T> findAll(Collection<? extends T> items, Condition<? super T> condition) { return filter(items, condition); }

  public static <T, V extends T> V findInstance(T[] array, Class<V> aClass) {
    for (T t : array) if (aClass.isInstance(t)) return aClass.cast(t);
    return null;
  }

  /** Drops the later copies of equal elements, keeping the order. */
  public static <T> void removeDuplicates(Collection<T> collection) {
    java.util.Set<T> seen = new java.util.HashSet<>();
    collection.removeIf(t -> !seen.add(t));
  }

  public static <T> List<T> concat(List<? extends T> first, List<? extends T> second) {
    List<T> result = new ArrayList<>(first);
    result.addAll(second);
    return result;
  }

  public static <T> T getFirstItem(Collection<? extends T> items) { return items == null || items.isEmpty() ? null : items.iterator().next(); }

  public static <T> void addAllNotNull(Collection<? super T> collection, Iterable<? extends T> elements) {
    if (elements != null) for (T t : elements) if (t != null) collection.add(t);
  }

  public static boolean isEmpty(Collection<?> collection) { return collection == null || collection.isEmpty(); }

  public static <T> List<T> reverse(List<? extends T> list) {
    List<T> result = new ArrayList<>(list);
    java.util.Collections.reverse(result);
    return result;
  }

  public static <T, V> java.util.Set<V> map2Set(Collection<? extends T> collection, Function<? super T, ? extends V> mapping) {
    java.util.Set<V> result = new java.util.HashSet<>();
    for (T t : collection) result.add(mapping.fun(t));
    return result;
  }

  @SafeVarargs
  public static <T> List<T> append(List<? extends T> list, T... values) {
    List<T> result = new ArrayList<>(list);
    result.addAll(Arrays.asList(values));
    return result;
  }
}
