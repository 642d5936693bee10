// Stand-in for the host platform: a named, versioned group of usage events.
package com.intellij.internal.statistic.eventLog;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.EventId;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import java.util.ArrayList;
import java.util.List;

public class EventLogGroup {
  /** Every event logged in this run, as "group/event {field=value, ...}". */
  public static final List<String> LOGGED = new java.util.concurrent.CopyOnWriteArrayList<>();

  private final String id;
  private final int version;
  private final List<String> events = new ArrayList<>();

  public EventLogGroup(String id, int version) {
    this.id = id;
    this.version = version;
  }

  public String getId() { return id; }

  public int getVersion() { return version; }

  public List<String> getEvents() { return events; }

  public EventId registerEvent(String eventId) {
    events.add(eventId);
    return new EventId(eventId);
  }

  public <T1, T2> EventId2<T1, T2> registerEvent(String eventId, EventField<T1> field1, EventField<T2> field2) {
    events.add(eventId);
    return new EventId2<>(eventId, field1, field2);
  }

  public VarargEventId registerVarargEvent(String eventId, EventField<?>... fields) {
    events.add(eventId);
    return new VarargEventId(id, eventId, fields);
  }
}
