// Stand-in for the host platform: a query with no results.
package com.intellij.util;

public class EmptyQuery<T> implements Query<T> {
  private static final EmptyQuery<?> INSTANCE = new EmptyQuery<>();

  @SuppressWarnings("unchecked")
  public static <T> Query<T> getEmptyQuery() { return (Query<T>) INSTANCE; }

  @Override public boolean forEach(Processor<? super T> consumer) { return true; }
}
