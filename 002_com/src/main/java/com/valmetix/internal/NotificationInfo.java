package com.valmetix.internal;

import java.util.Collection;

/** A structured licensing message: severity, title, text and links. */
public interface NotificationInfo {
  /**
   * Maps to a platform notification type through toNotificationType.
   */
  NotificationSeverity getSeverity();

  String getTitle();

  String getContent();

  Collection<? extends NotificationLink> getLinks();
}
