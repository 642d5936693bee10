// Stand-in for the host platform: a consumer of two values that answers false to stop.
package com.intellij.util;

@FunctionalInterface
public interface PairProcessor<S, T> {
  boolean process(S s, T t);
}
