// Stand-in for the host platform: the severity of an annotation.
package com.intellij.lang.annotation;

public final class HighlightSeverity {
  public static final HighlightSeverity INFORMATION = new HighlightSeverity("INFORMATION");
  public static final HighlightSeverity WEAK_WARNING = new HighlightSeverity("WEAK WARNING");
  public static final HighlightSeverity WARNING = new HighlightSeverity("WARNING");
  public static final HighlightSeverity ERROR = new HighlightSeverity("ERROR");
  private final String name;

  private HighlightSeverity(String name) { this.name = name; }

  public String getName() { return name; }

  @Override public String toString() { return name; }
}
