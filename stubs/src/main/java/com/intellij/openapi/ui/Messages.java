// Stand-in for the host platform: message dialogs print their title and text.
package com.intellij.openapi.ui;

public final class Messages {
  private Messages() {}

  public static void showErrorDialog(String message, String title) {
    System.out.println("[error dialog] " + title + ": " + message);
  }
}
