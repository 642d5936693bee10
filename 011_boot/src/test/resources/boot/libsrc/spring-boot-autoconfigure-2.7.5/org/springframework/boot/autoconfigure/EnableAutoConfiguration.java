package org.springframework.boot.autoconfigure;

public @interface EnableAutoConfiguration { Class<?>[] exclude() default {}; }
