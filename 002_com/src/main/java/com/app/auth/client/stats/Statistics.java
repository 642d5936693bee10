package com.app.auth.client.stats;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import java.util.ArrayList;
import java.util.List;

/** The sign-in usage records, kept until they are flushed to the log. */
public final class Statistics {
  /**
   * One shared instance. Every method is synchronized because the records list is a plain
   * ArrayList.
   */
  private static final Statistics INSTANCE = new Statistics();
  private final List<String> records = new ArrayList<>();

  public static Statistics instance() { return INSTANCE; }

  /**
   * The input event is not stored; only the kind and value are kept.
   */
  public synchronized void record(EventKind kind, String value, FusInputEvent event) { records.add(kind + ": " + value); }

  /**
   * Prints every record to stderr and then empties the list, so each record prints once.
   */
  public synchronized void flush() {
    records.forEach(r -> System.err.println("[INFO] statistics: " + r));
    records.clear();
  }

  public synchronized void reset() { records.clear(); }
}
