// Stand-in for the host platform: a test on single characters.
package com.intellij.openapi.util.text;

@FunctionalInterface
public interface CharFilter {
  boolean accept(char ch);
}
