package com.runtime.core.support;

/** The runtime the licensing client runs in; there is always one while the IDE runs. */
public final class Environment {
  /**
   * Created when the class loads, so current() always returns this one instance and never null.
   */
  private static final Environment CURRENT = new Environment();

  private Environment() {}

  public static Environment current() { return CURRENT; }
}
