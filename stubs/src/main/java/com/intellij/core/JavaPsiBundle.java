// Stand-in for the host platform: messages of the Java PSI.
package com.intellij.core;

import java.util.Map;

public final class JavaPsiBundle {
  private static final Map<String, String> MESSAGES = Map.of("unexpected.token", "Unexpected token");

  private JavaPsiBundle() {}

  /**
   * Params are ignored in this stub; the platform formats them into the message.
   */
  public static String message(String key, Object... params) { return MESSAGES.getOrDefault(key, key); }
}
