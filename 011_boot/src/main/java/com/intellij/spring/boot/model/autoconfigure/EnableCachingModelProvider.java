/*
 * Adds imported cache configuration models to the model graph of a cache import selector class.
 * When the selector's local annotation model is processed, the provider walks an ordered table.
 * Each row pairs a cache configuration class with a library class whose presence selects it. The
 * first configuration found in the module's libraries is reported to the processor as an IMPORT
 * dependency. There are two tables, one for each package of the selector, and the selector's
 * qualified name decides which one is scanned.
 */
package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalAnnotationModelDependentModelsProvider;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.spring.contexts.model.graph.LocalModelDependencyType;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.PairProcessor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

final class EnableCachingModelProvider extends LocalAnnotationModelDependentModelsProvider {

  /**
   * Maps a cache configuration class name to a marker class that must resolve in the module's
   * libraries. Insertion order is the priority order, because the scan stops at the first hit. The
   * Generic and EhCache rows share the same marker class, so whenever the Generic configuration
   * class resolves, the EhCache row is never reached.
   */
  private static final Map<String, String> CACHE_CONFIGURATION = new LinkedHashMap<>();

  static {
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.CouchbaseCacheConfiguration", "com.couchbase.client.spring.cache.CouchbaseCacheManager");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.RedisCacheConfiguration", "org.springframework.data.redis.cache.RedisCacheManager");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.CaffeineCacheConfiguration", "com.github.benmanes.caffeine.cache.Caffeine");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.HazelcastCacheConfiguration", "com.hazelcast.spring.cache.HazelcastCacheManager");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.SimpleCacheConfiguration", "org.springframework.cache.CacheManager");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.GenericCacheConfiguration", "org.springframework.cache.Cache");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.JCacheCacheConfiguration", "org.springframework.cache.jcache.JCacheCacheManager");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.InfinispanCacheConfiguration", "org.infinispan.spring.provider.SpringEmbeddedCacheManager");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.EhCacheCacheConfiguration", "org.springframework.cache.Cache");
    CACHE_CONFIGURATION.put("org.springframework.boot.autoconfigure.cache.Cache2kCacheConfiguration", "org.cache2k.extra.spring.SpringCache2kCacheManager");
  }
  /**
   * The same kind of table for the selector in the org.springframework.boot.cache.autoconfigure
   * package. It has nine rows and no EhCache row, and its Couchbase row is keyed to a different
   * marker class.
   */
  private static final Map<String, String> CACHE_CONFIGURATION_SB4 = new LinkedHashMap<>();

  static {
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.CouchbaseCacheConfiguration", "org.springframework.data.couchbase.cache.CouchbaseCacheManager");
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.RedisCacheConfiguration", "org.springframework.data.redis.cache.RedisCacheManager");
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.CaffeineCacheConfiguration", "com.github.benmanes.caffeine.cache.Caffeine");
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.HazelcastCacheConfiguration", "com.hazelcast.spring.cache.HazelcastCacheManager");
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.SimpleCacheConfiguration", "org.springframework.cache.CacheManager");
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.GenericCacheConfiguration", "org.springframework.cache.Cache");
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.JCacheCacheConfiguration", "org.springframework.cache.jcache.JCacheCacheManager");
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.InfinispanCacheConfiguration", "org.infinispan.spring.provider.SpringEmbeddedCacheManager");
    CACHE_CONFIGURATION_SB4.put("org.springframework.boot.cache.autoconfigure.Cache2kCacheConfiguration", "org.cache2k.extra.spring.SpringCache2kCacheManager");
  }

  @Override
  public boolean processCustomDependentLocalModels(
    final LocalAnnotationModel localAnnotationModel,
    final PairProcessor<? super LocalModel<?>, ? super LocalModelDependency> processor
  ) {
    // Only the two selector names below trigger any work. Every other configuration returns true
    // without calling the processor.
    String fqn = localAnnotationModel.getConfig().getQualifiedName();
    if ("org.springframework.boot.autoconfigure.cache.CacheAutoConfiguration.CacheConfigurationImportSelector".equals(fqn)) {
      return processCacheConfigs(localAnnotationModel, processor, CACHE_CONFIGURATION);
    }
    else if ("org.springframework.boot.cache.autoconfigure.CacheAutoConfiguration.CacheConfigurationImportSelector".equals(fqn)) {
      return processCacheConfigs(localAnnotationModel, processor, CACHE_CONFIGURATION_SB4);
    }
    return true;
  }

  /**
   * Scans the table in insertion order and hands at most one model to the processor. It returns
   * the processor's own result, so a false from the processor propagates to the caller. It returns
   * true when no row matches, for example when the module lacks the marker class of every row.
   */
  private static boolean processCacheConfigs(final LocalAnnotationModel localAnnotationModel,
                                             final PairProcessor<? super LocalModel<?>, ? super LocalModelDependency> processor,
                                             final Map<String, String> cacheConfigurationMap) {
    final Module module = localAnnotationModel.getModule();
    for (Entry<String, String> entry : cacheConfigurationMap.entrySet()) {
      // Both lookups must succeed. If the marker resolves but the configuration class does not,
      // the scan moves on to the next row. Example: with Couchbase absent and both the Redis and
      // Caffeine markers present, the Redis row comes first and is the only one reported.
      if (SpringCommonUtils.findLibraryClass(module, entry.getValue()) != null) {
        final PsiClass cacheConfiguration = SpringCommonUtils.findLibraryClass(module, entry.getKey());
        if (cacheConfiguration != null) {
          // The model is built with the selector's active profiles, so the imported configuration
          // shares the profile set of its importer.
          final LocalAnnotationModel model = SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(
            cacheConfiguration, module, localAnnotationModel.getActiveProfiles());
          // Returning here ends the scan after the first match, and the configuration class is
          // recorded as the target of the IMPORT edge.
          return processor.process(model, LocalModelDependency.create(LocalModelDependencyType.IMPORT, cacheConfiguration));
        }
      }
    }
    return true;
  }
}
