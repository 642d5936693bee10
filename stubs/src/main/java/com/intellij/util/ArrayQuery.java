// Stand-in for the host platform: a query over the elements of an array.
package com.intellij.util;

public class ArrayQuery<T> implements Query<T> {
  private final T[] array;

  public ArrayQuery(T[] array) { this.array = array; }

  @Override
  public boolean forEach(Processor<? super T> consumer) {
    for (T t : array) if (!consumer.process(t)) return false;
    return true;
  }
}
