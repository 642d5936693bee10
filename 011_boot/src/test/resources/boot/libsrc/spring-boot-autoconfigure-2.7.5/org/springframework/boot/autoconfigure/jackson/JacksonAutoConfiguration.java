package org.springframework.boot.autoconfigure.jackson;

import org.springframework.boot.autoconfigure.AutoConfiguration;

/**
 * WebAutoConfiguration orders itself after this class through its after member.
 */
@AutoConfiguration
public class JacksonAutoConfiguration {}
