package com.valmetix.internal;

import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.Descriptor;
import java.util.Date;

/** The licensing record of a project-level task: the product, the project's name and id, and when it started. */
final class ProjectTracker implements ConfigStore {
  private final Descriptor descriptor;
  private final String name;
  private final int id;
  /**
   * The start time is taken once, when the tracker is created.
   */
  private final Date date = new Date();

  ProjectTracker(Descriptor descriptor, String name, int id) {
    this.descriptor = descriptor;
    this.name = name;
    this.id = id;
  }

  @Override public Descriptor getRecord() { return descriptor; }

  @Override public Date getDate() { return date; }

  /**
   * Reads as name#id, e.g. "demo#3".
   */
  @Override public String toString() { return name + "#" + id; }
}
