package org.springframework.boot.autoconfigure.cache;

import org.springframework.context.annotation.Configuration;

/**
 * Package-private, so only the cache package can use it.
 */
@Configuration
class SimpleCacheConfiguration {}
