// Stand-in for the host platform: the usual processors that collect or find results.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class CommonProcessors {
  private CommonProcessors() {}

  public static class CollectProcessor<T> implements Processor<T> {
    private final Collection<T> collection;

    public CollectProcessor() { this(new ArrayList<>()); }

    public CollectProcessor(Collection<T> collection) { this.collection = collection; }

    @Override
    public boolean process(T t) {
      if (accept(t)) collection.add(t);
      return true;
    }

    protected boolean accept(T t) { return true; }

    public Collection<T> getResults() { return collection; }
  }

  public static class CollectUniquesProcessor<T> extends CollectProcessor<T> {
    public CollectUniquesProcessor() { super(new LinkedHashSet<>()); }
  }

  /** Keeps the first accepted value and stops. */
  public static class FindFirstProcessor<T> implements Processor<T> {
    private T found;

    @Override
    public boolean process(T t) {
      if (accept(t)) {
        found = t;
        return false;
      }
      return true;
    }

    protected boolean accept(T t) { return true; }

    public boolean isFound() { return found != null; }

    public T getFoundValue() { return found; }
  }
}
