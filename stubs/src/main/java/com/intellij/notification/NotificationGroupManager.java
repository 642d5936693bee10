// Stand-in for the host platform: the notification groups; every id names a group here.
package com.intellij.notification;

import java.util.concurrent.ConcurrentHashMap;

public class NotificationGroupManager {
  private static final NotificationGroupManager INSTANCE = new NotificationGroupManager();
  private final ConcurrentHashMap<String, NotificationGroup> groups = new ConcurrentHashMap<>();

  public static NotificationGroupManager getInstance() { return INSTANCE; }

  public NotificationGroup getNotificationGroup(String id) { return groups.computeIfAbsent(id, NotificationGroup::new); }
}
