// Stand-in for the host platform: a usage-statistics event with two values; logging prints nothing.
package com.intellij.internal.statistic.eventLog.events;

public class EventId2<T1, T2> {
  private final String eventId;

  public EventId2(String eventId) { this.eventId = eventId; }

  public void log(T1 value1, T2 value2) {}

  public String getEventId() { return eventId; }
}
