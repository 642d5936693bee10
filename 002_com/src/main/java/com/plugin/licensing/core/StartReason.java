package com.plugin.licensing.core;

/** Why the licensing starts, and the work to run first when it does. */
public final class StartReason {
  /**
   * Neither constant runs any work; they differ only by name.
   */
  public static final StartReason DEFAULT = new StartReason("default", () -> {});
  public static final StartReason STARTUP = new StartReason("startup", () -> {});

  private final String name;
  private final Runnable work;

  public StartReason(String name, Runnable work) {
    this.name = name;
    this.work = work;
  }

  /**
   * run and begin do the same thing and may each run the work again, so the work must tolerate
   * repeated calls.
   */
  public void run() { work.run(); }

  public void begin() { work.run(); }

  @Override public String toString() { return name; }
}
