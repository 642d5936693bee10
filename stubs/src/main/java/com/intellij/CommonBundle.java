// Stand-in for the host platform: common UI words.
package com.intellij;

public final class CommonBundle {
  private CommonBundle() {}

  public static String message(String key, Object... params) {
    return switch (key) {
      case "label.module" -> "Module";
      case "button.ok" -> "OK";
      case "button.cancel" -> "Cancel";
      default -> key;
    };
  }

  public static String getOkButtonText() { return "OK"; }

  public static String getCancelButtonText() { return "Cancel"; }
}
