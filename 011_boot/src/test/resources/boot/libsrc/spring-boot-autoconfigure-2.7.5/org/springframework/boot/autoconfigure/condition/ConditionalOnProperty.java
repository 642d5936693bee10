package org.springframework.boot.autoconfigure.condition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * matchIfMissing defaults to false, so an absent property fails the condition.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ConditionalOnProperty { String prefix() default ""; String[] name() default {}; String havingValue() default ""; boolean matchIfMissing() default false; }
