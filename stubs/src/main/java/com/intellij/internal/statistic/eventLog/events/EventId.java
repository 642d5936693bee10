// Stand-in for the host platform: a usage event without fields.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.beans.MetricEvent;
import java.util.Map;

public class EventId {
  private final String eventId;

  public EventId(String eventId) { this.eventId = eventId; }

  public String getEventId() { return eventId; }

  public MetricEvent metric() { return new MetricEvent(eventId, Map.of()); }
}
