package com.intellij.spring.boot.banner;

import com.intellij.openapi.editor.colors.TextAttributesKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The colours a banner may switch to with ${AnsiColor.NAME} (text) or ${AnsiBackground.NAME} (background), as Spring Boot's
 * AnsiColor names them; each is shown with the console colour of the same name.
 */
enum AnsiColor {
  DEFAULT("CONSOLE_NORMAL_OUTPUT"),
  BLACK("CONSOLE_BLACK_OUTPUT"),
  RED("CONSOLE_RED_OUTPUT"),
  GREEN("CONSOLE_GREEN_OUTPUT"),
  YELLOW("CONSOLE_YELLOW_OUTPUT"),
  BLUE("CONSOLE_BLUE_OUTPUT"),
  MAGENTA("CONSOLE_MAGENTA_OUTPUT"),
  CYAN("CONSOLE_CYAN_OUTPUT"),
  WHITE("CONSOLE_WHITE_OUTPUT"),
  /**
   * Bright black is shown with the console's dark gray.
   */
  BRIGHT_BLACK("CONSOLE_DARKGRAY_OUTPUT"),
  BRIGHT_RED("CONSOLE_RED_BRIGHT_OUTPUT"),
  BRIGHT_GREEN("CONSOLE_GREEN_BRIGHT_OUTPUT"),
  BRIGHT_YELLOW("CONSOLE_YELLOW_BRIGHT_OUTPUT"),
  BRIGHT_BLUE("CONSOLE_BLUE_BRIGHT_OUTPUT"),
  BRIGHT_MAGENTA("CONSOLE_MAGENTA_BRIGHT_OUTPUT"),
  BRIGHT_CYAN("CONSOLE_CYAN_BRIGHT_OUTPUT"),
  /**
   * Shares the console key of WHITE, so both are shown alike.
   */
  BRIGHT_WHITE("CONSOLE_WHITE_OUTPUT");

  private final TextAttributesKey myTextAttributesKey;

  AnsiColor(String consoleKey) {
    // Looks up the registered key of that name, creating it if none exists.
    myTextAttributesKey = TextAttributesKey.createTextAttributesKey(consoleKey);
  }

  @NotNull TextAttributesKey getTextAttributesKey() {
    return myTextAttributesKey;
  }

  static @Nullable AnsiColor findByName(@Nullable String name) {
    for (AnsiColor color : values()) {
      // Exact, case-sensitive match on the constant name; null or an unknown name gives null.
      if (color.name().equals(name)) return color;
    }
    return null;
  }
}
