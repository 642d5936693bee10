package com.brabelio.ui;

import com.valmetix.internal.NotificationInfo;
import com.valmetix.internal.NotificationLink;
import com.valmetix.internal.NotificationSeverity;
import java.util.List;

/** A structured licensing message read from its XML form; the original title is kept beside the message's own. */
record NotificationInfoImpl(NotificationSeverity getSeverity, String getContent, String originalTitle, String getTitle,
                            List<? extends NotificationLink> getLinks) implements NotificationInfo {}
