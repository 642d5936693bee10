// Stand-in for the host platform: the notifications shown and not yet expired.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new CopyOnWriteArrayList<>();

  public static NotificationsManager getNotificationsManager() { return INSTANCE; }

  void shown(Notification notification) { shown.add(notification); }

  void expired(Notification notification) { shown.remove(notification); }

  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    List<Notification> matching = shown.stream().filter(type::isInstance).toList();
    return matching.toArray((T[]) Array.newInstance(type, 0));
  }
}
