// Stand-in for the host platform: a lazy iterable with filtering.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class JBIterable<E> implements Iterable<E> {
  public static <E> JBIterable<E> from(Iterable<? extends E> iterable) {
    return new JBIterable<>() {
      @Override
      @SuppressWarnings("unchecked")
      public Iterator<E> iterator() { return (Iterator<E>) iterable.iterator(); }
    };
  }

  public JBIterable<E> filter(Condition<? super E> condition) {
    JBIterable<E> self = this;
    return new JBIterable<>() {
      @Override
      public Iterator<E> iterator() {
        // Filters all elements on each iteration, unlike the platform's lazy filter.
        List<E> result = new ArrayList<>();
        for (E e : self) if (condition.value(e)) result.add(e);
        return result.iterator();
      }
    };
  }

  public JBIterable<E> skip(int count) {
    JBIterable<E> self = this;
    return new JBIterable<>() {
      @Override
      public Iterator<E> iterator() {
        Iterator<E> it = self.iterator();
        for (int i = 0; i < count && it.hasNext(); i++) it.next();
        return it;
      }
    };
  }

  public E find(Condition<? super E> condition) {
    for (E e : this) if (condition.value(e)) return e;
    return null;
  }

  public List<E> toList() {
    List<E> result = new ArrayList<>();
    for (E e : this) result.add(e);
    return result;
  }

  public E first() {
    Iterator<E> it = iterator();
    return it.hasNext() ? it.next() : null;
  }

  public boolean isEmpty() { return !iterator().hasNext(); }
}
