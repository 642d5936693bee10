// Stand-in for the host platform: a chainable view of a sequence.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JBIterable<E> implements Iterable<E> {
  private final List<E> items;

  private JBIterable(List<E> items) { this.items = items; }

  public static <E> JBIterable<E> from(Iterable<? extends E> items) {
    List<E> list = new ArrayList<>();
    for (E e : items) list.add(e);
    return new JBIterable<>(list);
  }

  public JBIterable<E> filter(Condition<? super E> condition) {
    List<E> result = new ArrayList<>();
    for (E e : items) if (condition.value(e)) result.add(e);
    return new JBIterable<>(result);
  }

  public JBIterable<E> skip(int count) { return new JBIterable<>(items.subList(Math.min(count, items.size()), items.size())); }

  public E find(Condition<? super E> condition) {
    for (E e : items) if (condition.value(e)) return e;
    return null;
  }

  public E first() { return items.isEmpty() ? null : items.get(0); }

  @Override public Iterator<E> iterator() { return items.iterator(); }
}
