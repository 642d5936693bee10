package com.brabelio.ui;

import com.valmetix.internal.NotificationLink;

/** A link of a structured licensing message. */
record LinkItem(String getUrl, String getText) implements NotificationLink {}
