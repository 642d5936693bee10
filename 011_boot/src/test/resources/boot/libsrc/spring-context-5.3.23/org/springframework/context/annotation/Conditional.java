package org.springframework.context.annotation;

/**
 * value has no default, so every use must name condition classes.
 */
public @interface Conditional { Class<?>[] value(); }
