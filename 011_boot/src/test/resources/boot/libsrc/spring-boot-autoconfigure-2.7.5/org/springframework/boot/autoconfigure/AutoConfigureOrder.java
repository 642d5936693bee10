package org.springframework.boot.autoconfigure;

/**
 * The default is Integer.MAX_VALUE, the lowest precedence in Spring ordering.
 */
public @interface AutoConfigureOrder { int value() default 2147483647; }
