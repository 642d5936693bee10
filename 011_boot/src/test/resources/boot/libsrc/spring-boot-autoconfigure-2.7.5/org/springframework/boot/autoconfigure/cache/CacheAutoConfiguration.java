package org.springframework.boot.autoconfigure.cache;

import org.springframework.boot.autoconfigure.AutoConfiguration;

@AutoConfiguration
public class CacheAutoConfiguration {
  /**
   * Nested and static, so it needs no outer instance.
   */
  static class CacheConfigurationImportSelector {}
}
