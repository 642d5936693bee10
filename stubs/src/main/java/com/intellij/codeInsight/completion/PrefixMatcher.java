// Stand-in for the host platform: the typed prefix that lookup strings must start with.
package com.intellij.codeInsight.completion;

public class PrefixMatcher {
  private final String prefix;

  public PrefixMatcher(String prefix) { this.prefix = prefix; }

  public String getPrefix() { return prefix; }

  public boolean prefixMatches(String name) { return name.startsWith(prefix); }
}
