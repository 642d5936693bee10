package org.springframework.context.annotation;

/**
 * useDefaultFilters is the only member that defaults to true.
 */
public @interface ComponentScan { String[] value() default {}; String[] basePackages() default {}; boolean lazyInit() default false; boolean useDefaultFilters() default true; }
