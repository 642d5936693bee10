package org.springframework.boot.context.properties;

/**
 * DemoApplication lists AppProperties and MailProperties here as class literals.
 */
public @interface EnableConfigurationProperties { Class<?>[] value() default {}; }
