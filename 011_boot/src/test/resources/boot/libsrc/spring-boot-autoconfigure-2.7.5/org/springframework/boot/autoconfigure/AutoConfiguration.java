package org.springframework.boot.autoconfigure;

/**
 * after takes class literals; afterName takes qualified names as strings.
 */
public @interface AutoConfiguration { Class<?>[] after() default {}; Class<?>[] before() default {}; String[] afterName() default {}; String[] beforeName() default {}; }
