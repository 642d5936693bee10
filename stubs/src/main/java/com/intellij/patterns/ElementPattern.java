// Stand-in for the host platform: a test on objects, made of conditions.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public interface ElementPattern<T> {
  boolean accepts(Object o);

  boolean accepts(Object o, ProcessingContext context);
}
