package org.springframework.boot.autoconfigure.condition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Allowed only on types and methods; anywhere else it fails to compile.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ConditionalOnBean { Class<?>[] value() default {}; String[] type() default {}; }
