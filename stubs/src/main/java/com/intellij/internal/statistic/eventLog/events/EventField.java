// Stand-in for the host platform: a named field of a usage event.
package com.intellij.internal.statistic.eventLog.events;

public abstract class EventField<T> {
  private final String name;

  protected EventField(String name) { this.name = name; }

  public String getName() { return name; }

  public EventPair<T> with(T value) { return new EventPair<>(this, value); }
}
