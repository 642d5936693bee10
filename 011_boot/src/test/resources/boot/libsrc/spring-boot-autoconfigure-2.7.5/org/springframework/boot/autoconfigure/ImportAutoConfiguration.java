package org.springframework.boot.autoconfigure;

/**
 * DemoApplication imports three classes through value and excludes none.
 */
public @interface ImportAutoConfiguration { Class<?>[] value() default {}; Class<?>[] exclude() default {}; }
