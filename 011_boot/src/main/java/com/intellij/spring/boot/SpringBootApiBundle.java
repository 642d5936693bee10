package com.intellij.spring.boot;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * Texts of the Spring Boot support, from messages/SpringBootApiBundle.properties.
 */
public final class SpringBootApiBundle {
  private static final String BUNDLE = "messages.SpringBootApiBundle";

  private SpringBootApiBundle() {
  }

  public static @NotNull String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    // An unknown key throws MissingResourceException rather than returning a fallback text.
    String pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
    // Without params the pattern comes back as is, so a quote or brace in a plain message is not
    // read as MessageFormat syntax.
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
