// Stand-in for the host platform: a named group of notifications.
package com.intellij.notification;

public class NotificationGroup {
  private final String id;

  public NotificationGroup(String id) { this.id = id; }

  public String getDisplayId() { return id; }

  public Notification createNotification(String title, String content, NotificationType type) {
    return new Notification(id, title, content, type);
  }
}
