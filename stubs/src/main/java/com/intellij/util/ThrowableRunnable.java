// Stand-in for the host platform: a piece of work that may throw.
package com.intellij.util;

@FunctionalInterface
public interface ThrowableRunnable<E extends Throwable> {
  void run() throws E;
}
