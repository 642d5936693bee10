// Stand-in for the host platform: the notification bus; a notification prints its text.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    public static void notify(Notification n) {
      StringBuilder line = new StringBuilder("notification [" + n.getType() + "] " + n.getTitle() + ": " + n.getContent());
      for (NotificationAction a : n.getActions()) line.append(" [").append(a.getText()).append("]");
      System.out.println(line);
    }
  }
}
