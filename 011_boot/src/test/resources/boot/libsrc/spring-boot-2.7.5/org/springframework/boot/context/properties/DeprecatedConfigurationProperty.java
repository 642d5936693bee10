package org.springframework.boot.context.properties;

/**
 * Both members are optional; AppProperties puts it on the getter getOldName.
 */
public @interface DeprecatedConfigurationProperty { String reason() default ""; String replacement() default ""; }
