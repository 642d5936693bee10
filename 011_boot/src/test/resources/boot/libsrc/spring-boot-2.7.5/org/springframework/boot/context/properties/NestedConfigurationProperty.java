package org.springframework.boot.context.properties;

public @interface NestedConfigurationProperty {  }
