// Stand-in for the host platform: splits identifiers into words (camel humps, digits, separators).
package com.intellij.util.text;

import java.util.ArrayList;
import java.util.List;

public final class NameUtilCore {
  private NameUtilCore() {}

  public static List<String> nameToWordList(String name) {
    List<String> words = new ArrayList<>();
    int i = 0;
    while (i < name.length()) {
      int next = nextWord(name, i);
      words.add(name.substring(i, next));
      i = next;
    }
    return words;
  }

  public static String[] nameToWords(String name) { return nameToWordList(name).toArray(new String[0]); }

  /** The end of the word that starts at start. */
  public static int nextWord(String text, int start) {
    char c = text.charAt(start);
    if (!Character.isLetterOrDigit(c)) return start + 1;
    int i = start;
    if (Character.isDigit(c)) {
      while (i < text.length() && Character.isDigit(text.charAt(i))) i++;
      return i;
    }
    if (Character.isUpperCase(c)) {
      i++;
      if (i < text.length() && Character.isUpperCase(text.charAt(i))) {
        // an abbreviation: the capitals up to the one that starts the next lower-case word
        while (i < text.length() && Character.isUpperCase(text.charAt(i))) i++;
        if (i < text.length() && Character.isLowerCase(text.charAt(i))) i--;
        return i;
      }
    }
    while (i < text.length() && Character.isLowerCase(text.charAt(i))) i++;
    return i == start ? start + 1 : i;
  }
}
