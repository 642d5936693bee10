// Stand-in for the host platform: the usual fields of usage events.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public final class EventFields {
  public static final IntEventField Count = new IntEventField("count");

  private EventFields() {}

  public static EventField<Integer> Int(String name) { return new IntEventField(name); }

  public static EventField<Class<?>> Class(String name) { return new EventField<>(name) {}; }

  public static <T extends java.lang.Enum<T>> EventField<T> Enum(String name) { return new EventField<>(name) {}; }

  public static StringEventField String(String name, List<String> allowedValues) { return new StringEventField(name, List.copyOf(allowedValues)); }

  /**
   * regexpRef is ignored; the platform validates against it.
   */
  public static StringEventField StringValidatedByRegexpReference(String name, String regexpRef) { return new StringEventField(name, null); }
}
