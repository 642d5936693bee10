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

  /** An action whose subclass says what it does in actionPerformed. */
  protected NotificationAction(String text) {
    this.text = () -> text;
    this.action = null;
  }

  /** Runs the action from the notification's link. */
  public void actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent e, Notification notification) {
    if (action != null) action.run();
  }

  public static NotificationAction createSimple(Supplier<String> text, Runnable action) { return new NotificationAction(text, action); }

  public String getText() { return text.get(); }

  public void perform() { action.run(); }
}
