// Stand-in for the host platform: a link shown in a notification.
package com.intellij.notification;

import java.util.function.Supplier;

public class NotificationAction {
  private final Supplier<String> text;
  private final Runnable action;

  private NotificationAction(Supplier<String> text, Runnable action) {
    this.text = text;
    this.action = action;
  }

  public static NotificationAction createSimple(Supplier<String> text, Runnable action) { return new NotificationAction(text, action); }

  public String getText() { return text.get(); }

  public void perform() { action.run(); }
}
