// Stand-in for the host platform: the results of a query that pass a condition.
package com.intellij.util;

import com.intellij.openapi.util.Condition;

public class FilteredQuery<T> implements Query<T> {
  private final Query<T> original;
  private final Condition<? super T> filter;

  public FilteredQuery(Query<T> original, Condition<? super T> filter) {
    this.original = original;
    this.filter = filter;
  }

  @Override
  public boolean forEach(Processor<? super T> consumer) { return original.forEach(t -> !filter.value(t) || consumer.process(t)); }
}
