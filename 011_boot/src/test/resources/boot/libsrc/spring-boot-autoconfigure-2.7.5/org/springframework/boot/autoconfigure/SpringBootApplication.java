package org.springframework.boot.autoconfigure;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableAutoConfiguration
@ComponentScan
public @interface SpringBootApplication {
  Class<?>[] exclude() default {};

  String[] scanBasePackages() default {};
}
