package org.springframework.boot;

public class SpringApplication {
  /**
   * Always returns null. A single class literal binds here, not to the array form.
   */
  public static Object run(Class<?> primarySource, String... args) { return null; }

  public static Object run(Class<?>[] primarySources, String[] args) { return null; }
}
