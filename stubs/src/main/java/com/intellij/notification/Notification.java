// Stand-in for the host platform: a notification balloon; showing it prints its text.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;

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

  public void notify(Project project) {
    System.out.println("[notification " + groupId + ", " + type + "] " + title + ": " + content);
  }
}
