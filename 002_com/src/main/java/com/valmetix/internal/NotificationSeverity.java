package com.valmetix.internal;

import com.intellij.notification.NotificationType;

/** The severity of a licensing message. */
public enum NotificationSeverity {
  /**
   * Each severity maps to exactly one platform notification type, so a new constant needs one too.
   */
  ERR(NotificationType.ERROR), WARN(NotificationType.WARNING), INFO(NotificationType.INFORMATION);

  private final NotificationType type;

  NotificationSeverity(NotificationType type) { this.type = type; }

  public NotificationType toNotificationType() { return type; }
}
