// Stand-in for the host platform: collection helpers.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ContainerUtil {
  public static <T> List<T> filter(T[] items, Predicate<? super T> condition) { return filter(Arrays.asList(items), condition); }

  public static <T> List<T> filter(Collection<? extends T> items, Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T t : items) if (condition.test(t)) result.add(t);
    return result;
  }

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(items.size());
    for (T t : items) result.add(mapping.apply(t));
    return result;
  }
}
