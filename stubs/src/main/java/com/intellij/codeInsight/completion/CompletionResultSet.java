// Stand-in for the host platform: collects the lookup elements of one completion, those matching the prefix.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import java.util.List;

public class CompletionResultSet {
  private final List<LookupElement> elements;
  private final PrefixMatcher matcher;
  private final boolean[] stopped;

  public CompletionResultSet(List<LookupElement> elements, String prefix) { this(elements, new PrefixMatcher(prefix), new boolean[1]); }

  private CompletionResultSet(List<LookupElement> elements, PrefixMatcher matcher, boolean[] stopped) {
    this.elements = elements;
    this.matcher = matcher;
    this.stopped = stopped;
  }

  public PrefixMatcher getPrefixMatcher() { return matcher; }

  public CompletionResultSet withPrefixMatcher(String prefix) { return new CompletionResultSet(elements, new PrefixMatcher(prefix), stopped); }

  /**
   * This is case-sensitive and checks only the main lookup string, unlike the platform's
   * camel-hump matching.
   */
  public void addElement(LookupElement element) { if (matcher.prefixMatches(element.getLookupString())) elements.add(element); }

  public void addAllElements(Iterable<? extends LookupElement> all) { for (LookupElement e : all) addElement(e); }

  /** No other contributor runs after this one. */
  public void stopHere() { stopped[0] = true; }

  public boolean isStopped() { return stopped[0]; }
}
