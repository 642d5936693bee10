package com.valmetix.internal;

/** A link of a licensing message. */
public interface NotificationLink {
  /**
   * The text shown for the link.
   */
  String getText();

  String getUrl();
}
