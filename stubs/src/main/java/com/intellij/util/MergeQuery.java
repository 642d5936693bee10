// Stand-in for the host platform: the results of two queries, one after the other.
package com.intellij.util;

public class MergeQuery<T> implements Query<T> {
  private final Query<? extends T> first;
  private final Query<? extends T> second;

  public MergeQuery(Query<? extends T> first, Query<? extends T> second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean forEach(Processor<? super T> consumer) {
    return first.forEach((Processor<T>) consumer::process) && second.forEach((Processor<T>) consumer::process);
  }
}
