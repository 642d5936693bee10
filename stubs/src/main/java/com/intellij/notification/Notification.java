// Stand-in for the host platform: a notification balloon; showing it prints its text.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.List;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;
  private final List<NotificationAction> actions = new ArrayList<>();

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getGroupId() { return groupId; }
  public String getTitle() { return title; }
  public String getContent() { return content; }
  public NotificationType getType() { return type; }

  /**
   * Only prints, unlike the platform, which posts it to the notification bus;
   * getNotificationsOfType never finds it.
   */
  public void notify(Project project) {
    System.out.println("[notification " + groupId + ", " + type + "] " + title + ": " + content);
  }

  public Notification addAction(NotificationAction action) {
    actions.add(action);
    return this;
  }

  public List<NotificationAction> getActions() { return actions; }

  private boolean expired;

  public void hideBalloon() {}

  /** Hides the notification; it is no longer among the shown ones. */
  public void expire() {
    expired = true;
    NotificationsManager.getNotificationsManager().expired(this);
  }

  public boolean isExpired() { return expired; }
}
