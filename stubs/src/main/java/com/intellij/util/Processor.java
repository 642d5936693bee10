// Stand-in for the host platform: a consumer that answers false to stop the processing.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
