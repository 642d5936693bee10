package org.springframework.boot.autoconfigure.missing;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;

/**
 * Matches only where com.missing.Thing exists, and no class here declares it.
 */
@AutoConfiguration
@ConditionalOnClass(name = "com.missing.Thing")
public class MissingAutoConfiguration {}
