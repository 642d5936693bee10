// Stand-in for the host platform: the display type registered for each notification group.
package com.intellij.notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NotificationsConfiguration {
  private static final NotificationsConfiguration INSTANCE = new NotificationsConfiguration();
  private final Map<String, NotificationDisplayType> types = new ConcurrentHashMap<>();

  public static NotificationsConfiguration getNotificationsConfiguration() { return INSTANCE; }

  public void register(String groupId, NotificationDisplayType type) { types.put(groupId, type); }

  public NotificationDisplayType getDisplayType(String groupId) { return types.getOrDefault(groupId, NotificationDisplayType.BALLOON); }
}
