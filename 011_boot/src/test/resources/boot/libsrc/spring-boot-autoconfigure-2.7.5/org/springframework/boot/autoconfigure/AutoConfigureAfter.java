package org.springframework.boot.autoconfigure;

public @interface AutoConfigureAfter { Class<?>[] value() default {}; String[] name() default {}; }
