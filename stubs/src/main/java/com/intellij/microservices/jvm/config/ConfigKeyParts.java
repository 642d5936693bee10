// Stand-in for the host platform (microservices plug-in): a configuration text split into the key, the index or map key after it, and the rest.
package com.intellij.microservices.jvm.config;

import java.util.function.BiPredicate;

public final class ConfigKeyParts {
  private final String keyPart;
  private final String keyIndex;
  private final String rest;

  private ConfigKeyParts(String keyPart, String keyIndex, String rest) {
    this.keyPart = keyPart;
    this.keyIndex = keyIndex;
    this.rest = rest;
  }

  public static ConfigKeyParts splitToParts(MetaConfigKey key, String text, boolean relaxed) { return splitToParts(key.getName(), text, relaxed); }

  /**
   * Splits "list[0].rest" or "map.key.rest" after the key name: the text must start with the key (ignoring case, and '-'/'_' when
   * relaxed). Null when it does not; a text that is the key alone has no index.
   */
  public static ConfigKeyParts splitToParts(String keyName, String text, boolean relaxed) {
    int at = match(keyName, text, relaxed);
    if (at < 0) return null;
    String keyPart = text.substring(0, at);
    if (at == text.length()) return new ConfigKeyParts(keyPart, null, null);
    char c = text.charAt(at);
    if (c == '[') {
      int close = text.indexOf(']', at);
      if (close < 0) return null;
      String rest = close + 1 < text.length() ? text.substring(close + 1) : null;
      if (rest != null && rest.startsWith(".")) rest = rest.substring(1);
      return new ConfigKeyParts(keyPart, text.substring(at + 1, close), rest);
    }
    if (c != '.') return null;
    String after = text.substring(at + 1);
    int dot = after.indexOf('.');
    return new ConfigKeyParts(keyPart, dot < 0 ? after : after.substring(0, dot), dot < 0 ? null : after.substring(dot + 1));
  }

  /** The offset in the text after the key name, or -1. */
  private static int match(String keyName, String text, boolean relaxed) {
    int k = 0;
    int t = 0;
    while (k < keyName.length() && t < text.length()) {
      char a = keyName.charAt(k);
      char b = text.charAt(t);
      if (relaxed && (a == '-' || a == '_')) { k++; continue; }
      if (relaxed && (b == '-' || b == '_')) { t++; continue; }
      if (Character.toLowerCase(a) != Character.toLowerCase(b)) return -1;
      k++;
      t++;
    }
    return k == keyName.length() ? t : -1;
  }

  public String getKeyPart() { return keyPart; }

  /** The list index or map key after the key, or null. */
  public String getKeyIndex() { return keyIndex; }

  public String getRest() { return rest; }

  /** The index, when the key part matches the key name and the rest matches the property (no rest when the property is null). */
  public String getKeyIndexIfMatches(String keyName, String keyProperty, BiPredicate<String, String> matcher) {
    if (keyIndex == null || !matcher.test(keyName, keyPart)) return null;
    if (keyProperty == null) return rest == null ? keyIndex : null;
    return rest != null && matcher.test(keyProperty, rest) ? keyIndex : null;
  }
}
