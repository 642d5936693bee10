// Stand-in for the host platform: a usage event with any of its declared fields.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.beans.MetricEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VarargEventId {
  private final String groupId;
  private final String eventId;
  private final List<EventField<?>> fields;

  public VarargEventId(String eventId, EventField<?>... fields) { this(null, eventId, fields); }

  public VarargEventId(String groupId, String eventId, EventField<?>... fields) {
    this.groupId = groupId;
    this.eventId = eventId;
    this.fields = List.of(fields);
  }

  public MetricEvent metric(EventPair<?>... pairs) {
    Map<String, Object> data = new LinkedHashMap<>();
    for (EventPair<?> pair : pairs) {
      if (!fields.contains(pair.field())) throw new IllegalArgumentException("field " + pair.field().getName() + " is not declared by " + eventId);
      data.put(pair.field().getName(), pair.data());
    }
    return new MetricEvent(eventId, data);
  }

  /** Records the event in {@link com.intellij.internal.statistic.eventLog.EventLogGroup#LOGGED} and writes it to stderr. */
  public void log(com.intellij.openapi.project.Project project, EventPair<?>... pairs) {
    String record = groupId + "/" + eventId + " {" + String.join(", ", java.util.Arrays.stream(pairs).map(String::valueOf).toList()) + "}";
    com.intellij.internal.statistic.eventLog.EventLogGroup.LOGGED.add(record);
    System.err.println("statistics: " + record);
  }
}
