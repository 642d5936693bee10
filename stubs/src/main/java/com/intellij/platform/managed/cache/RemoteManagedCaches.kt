// Stand-in for the host platform: caches the backend keeps for a frontend; with no backend, their entries are held here.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

class RemoteManagedCacheApi {
  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<ByteBuffer, ByteArray>>()
  private val versions = ConcurrentHashMap<CacheId, Int>()

  /** Opens the cache (emptied when its serialization version changed) and returns its entries. */
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val cache = caches.computeIfAbsent(cacheId) { ConcurrentHashMap() }
    if (versions.put(cacheId, params.serDeVersion) != params.serDeVersion) cache.clear()
    return cache.entries.map { it.key.array() to it.value }.asFlow()
  }

  /** Stores [value] under [key]; a null value removes the entry. */
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val cache = caches[cacheId] ?: throw IllegalStateException("cache $cacheId is not open")
    if (value == null) cache.remove(ByteBuffer.wrap(key)) else cache[ByteBuffer.wrap(key.copyOf())] = value
  }

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = caches[cacheId]?.get(ByteBuffer.wrap(key))

  companion object {
    private val instance = RemoteManagedCacheApi()

    @JvmStatic
    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
