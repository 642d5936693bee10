// Stand-in for the host platform: a value of a model element, read on demand.
package com.intellij.util.xml;

public interface GenericValue<T> {
  T getValue();
}
