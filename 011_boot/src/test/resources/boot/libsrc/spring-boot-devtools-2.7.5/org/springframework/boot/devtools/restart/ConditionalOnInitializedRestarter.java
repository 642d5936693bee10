package org.springframework.boot.devtools.restart;

public @interface ConditionalOnInitializedRestarter {}
