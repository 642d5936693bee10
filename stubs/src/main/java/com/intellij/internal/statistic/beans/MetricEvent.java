// Stand-in for the host platform: one usage-statistics event with its data; equal events with equal data are one metric.
package com.intellij.internal.statistic.beans;

import java.util.Map;

public record MetricEvent(String eventId, Map<String, Object> data) {
  @Override public String toString() { return eventId + (data.isEmpty() ? "" : " " + data); }
}
