package org.springframework.boot.context.properties;

/**
 * AppProperties sets prefix and MailProperties sets value; neither sets both.
 */
public @interface ConfigurationProperties { String value() default ""; String prefix() default ""; }
