// Stand-in for the host platform: hands on to a processor only what passes a condition.
package com.intellij.util;

import com.intellij.openapi.util.Condition;

public class FilteringProcessor<T> implements Processor<T> {
  private final Condition<? super T> filter;
  private final Processor<? super T> processor;

  public FilteringProcessor(Condition<? super T> filter, Processor<? super T> processor) {
    this.filter = filter;
    this.processor = processor;
  }

  @Override public boolean process(T t) { return !filter.value(t) || processor.process(t); }
}
