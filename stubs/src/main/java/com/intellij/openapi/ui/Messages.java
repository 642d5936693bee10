// Stand-in for the host platform: message dialogs; headless they print the message and answer with the default option.
package com.intellij.openapi.ui;

import com.intellij.icons.AllIcons;
import java.awt.Component;
import javax.swing.Icon;

public final class Messages {
  public static Icon getErrorIcon() { return AllIcons.General.NotificationWarning; }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    System.out.println("message: " + title + ": " + message);
  }

  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOption, Icon icon) {
    System.out.println("dialog: " + title + ": " + message + " " + String.join(" | ", options) + " -> " + defaultOption);
    return defaultOption;
  }

  public static void showErrorDialog(String message, String title) {
    System.out.println("[error dialog] " + title + ": " + message);
  }
}
