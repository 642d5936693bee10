// Stand-in for the host platform: a lazily run search whose results can be processed or collected.
package com.intellij.util;

import com.intellij.openapi.util.Condition;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public interface Query<T> extends Iterable<T> {
  /** Feeds each result to the consumer; false when the consumer stopped it. */
  boolean forEach(Processor<? super T> consumer);

  default Collection<T> findAll() {
    List<T> result = new ArrayList<>();
    forEach(t -> { result.add(t); return true; });
    return result;
  }

  default T findFirst() {
    Object[] first = new Object[1];
    forEach(t -> { first[0] = t; return false; });
    @SuppressWarnings("unchecked") T t = (T) first[0];
    return t;
  }

  default T[] toArray(T[] a) { return findAll().toArray(a); }

  default Query<T> filtering(Condition<? super T> condition) {
    Query<T> self = this;
    return consumer -> self.forEach(t -> !condition.value(t) || consumer.process(t));
  }

  default <R> Query<R> mapping(Function<? super T, ? extends R> mapper) {
    Query<T> self = this;
    return consumer -> self.forEach((Processor<T>) t -> consumer.process(mapper.fun(t)));
  }

  /**
   * Unlike the platform, results still come one at a time on the calling thread.
   */
  default Query<T> allowParallelProcessing() { return this; }

  @Override default Iterator<T> iterator() { return findAll().iterator(); }
}
