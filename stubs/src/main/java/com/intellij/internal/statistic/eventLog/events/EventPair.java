// Stand-in for the host platform: a field of a usage event with its value.
package com.intellij.internal.statistic.eventLog.events;

public record EventPair<T>(EventField<T> field, T data) {
  @Override public String toString() { return field.getName() + "=" + (data instanceof Class<?> c ? c.getName() : String.valueOf(data)); }
}
