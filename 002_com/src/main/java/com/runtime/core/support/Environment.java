package com.runtime.core.support;

/** The runtime the licensing client runs in; {@code null} until the IDE has set it up. */
public final class Environment {
  private static volatile Environment current;

  public static Environment current() { return current; }

  public static void set(Environment environment) { current = environment; }
}
