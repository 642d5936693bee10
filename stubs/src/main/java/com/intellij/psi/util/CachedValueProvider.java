// Stand-in for the host platform: computes a cached value together with what it depends on.
package com.intellij.psi.util;

import java.util.Collection;

@FunctionalInterface
public interface CachedValueProvider<T> {
  Result<T> compute();

  /** A value and its dependencies: modification trackers, elements and files (their file's changes), documents, virtual files. */
  class Result<T> {
    private final T value;
    private final Object[] dependencyItems;

    public Result(T value, Object... dependencies) {
      this.value = value;
      this.dependencyItems = dependencies;
    }

    public static <T> Result<T> create(T value, Object... dependencies) { return new Result<>(value, dependencies); }

    public static <T> Result<T> create(T value, Collection<?> dependencies) { return new Result<>(value, dependencies.toArray()); }

    public T getValue() { return value; }

    public Object[] getDependencyItems() { return dependencyItems; }
  }
}
