package com.intellij.spring.boot.banner;

import org.jetbrains.annotations.Nullable;

/**
 * The text styles a banner may switch to with ${AnsiStyle.NAME}, as Spring Boot's AnsiStyle names them.
 */
enum AnsiStyle {
  NORMAL, BOLD, FAINT, ITALIC, UNDERLINE;

  static @Nullable AnsiStyle findByName(@Nullable String name) {
    for (AnsiStyle style : values()) {
      // Exact, case-sensitive match; null or an unknown name gives null.
      if (style.name().equals(name)) return style;
    }
    return null;
  }
}
