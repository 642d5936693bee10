// Stand-in for the host platform: a text field of a usage event, validated by a list of allowed values or a rule.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class StringEventField extends EventField<String> {
  private final List<String> allowedValues;

  public StringEventField(String name, List<String> allowedValues) {
    super(name);
    this.allowedValues = allowedValues;
  }

  /** The values the field may take, or null when a rule validates it. */
  public List<String> getAllowedValues() { return allowedValues; }
}
