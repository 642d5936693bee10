// Stand-in for the host platform: Java language levels.
package com.intellij.pom.java;

public enum LanguageLevel {
  JDK_1_8(8), JDK_11(11), JDK_14(14), JDK_16(16), JDK_17(17), JDK_21(21), JDK_25(25);

  private final int feature;

  LanguageLevel(int feature) { this.feature = feature; }

  public int feature() { return feature; }

  public boolean isAtLeast(LanguageLevel level) { return feature >= level.feature; }

  public static final LanguageLevel HIGHEST = JDK_25;
}
