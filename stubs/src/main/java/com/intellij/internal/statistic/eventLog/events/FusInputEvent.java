// Stand-in for the host platform: the input event attached to a usage-statistics record.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.AWTEvent;

public record FusInputEvent(AWTEvent event, String place) {
  public static FusInputEvent from(AWTEvent event) { return event == null ? null : new FusInputEvent(event, null); }
}
