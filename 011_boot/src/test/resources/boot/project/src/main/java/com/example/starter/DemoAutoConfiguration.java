package com.example.starter;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;

/**
 * Applies only when reactor.core.publisher.Hooks can be found on the classpath.
 */
@AutoConfiguration
@ConditionalOnClass(name = "reactor.core.publisher.Hooks")
public class DemoAutoConfiguration {
  public static class Inner {}
}
