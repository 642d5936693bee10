// Stand-in for the host platform: a value computed on demand and kept until one of its dependencies changes.
package com.intellij.psi.util;

public interface CachedValue<T> {
  T getValue();

  boolean hasUpToDateValue();

  CachedValueProvider<T> getValueProvider();
}
