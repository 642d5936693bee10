// Stand-in for the host platform: Java language helpers (keywords by language level).
package com.intellij.psi.util;

import com.intellij.pom.java.LanguageLevel;
import java.util.Set;

public final class PsiUtil {
  private PsiUtil() {}

  private static final Set<String> KEYWORDS = Set.of(
      "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const", "continue", "default", "do",
      "double", "else", "enum", "extends", "final", "finally", "float", "for", "goto", "if", "implements", "import", "instanceof",
      "int", "interface", "long", "native", "new", "package", "private", "protected", "public", "return", "short", "static",
      "strictfp", "super", "switch", "synchronized", "this", "throw", "throws", "transient", "try", "void", "volatile", "while",
      "true", "false", "null");

  /** A reserved word of Java at the level ({@code _} is one from Java 9 on). */
  public static boolean isKeyword(String text, LanguageLevel level) {
    // assert and enum count at every level here, unlike in the platform.
    if (KEYWORDS.contains(text)) return true;
    return text.equals("_") && (level == null || level.feature() >= 9);
  }
}
