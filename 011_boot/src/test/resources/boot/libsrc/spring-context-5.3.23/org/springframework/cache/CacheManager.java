package org.springframework.cache;

public interface CacheManager {}
