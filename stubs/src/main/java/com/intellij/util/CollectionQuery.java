// Stand-in for the host platform: a query over results already collected.
package com.intellij.util;

import java.util.Collection;

public class CollectionQuery<T> implements Query<T> {
  private final Collection<T> collection;

  public CollectionQuery(Collection<T> collection) { this.collection = collection; }

  @Override
  public boolean forEach(Processor<? super T> consumer) {
    for (T t : collection) if (!consumer.process(t)) return false;
    return true;
  }
}
