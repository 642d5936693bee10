/*
 * Exposes a per-project remote managed cache as a byte-array key/value ManagedCache. Construction
 * starts an async task in the given scope that asks RemoteManagedCacheApi to create the cache and
 * return its existing entries. entries() awaits that flow, while put, get and remove first wait
 * for the task to finish and then call the API with the same cache id. A companion helper decodes
 * a stored string constant that forms part of that id.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {
  /**
   * The id joins the given cache name, a decoded suffix and the project's id, so each project gets
   * its own cache for each name.
   */
  private val cacheId = CacheId(cacheName + decryptString(787468560 + 27282, -787468560 - 16721, 73689541401693L.toInt()), project.projectId())
  /**
   * Starts as soon as the object is built. If creation fails or the scope is cancelled, await in
   * entries() rethrows the failure, while join in the other methods only waits for completion.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(
      cacheId = cacheId,
      params = RemoteManagedCacheBuildParams(
        serDeVersion = serDeVersion,
      )
    )
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteContentDeferred.await()

  /**
   * Makes sure the remote cache has been created before any read or write reaches the API.
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is expressed as a put with a null value.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  private companion object {
    private val encryptedStrings = arrayOfNulls<String>(6)
      
    /**
     * Parallel to encryptedStrings, so each slot is decoded at most once and later calls reuse the
     * result.
     */
    private val decryptedCache = arrayOfNulls<String>(6)
      
    /** Decodes the string constant stored in the slot selected by [index] and [salt], caching the result. */
    private fun decryptString(index: Int, key: Int, salt: Int): String {
        // The slot is the low 16 bits of index, salt and a fixed mask XORed together.
        val slot = (index xor salt xor 0x67FC) and 0xFFFF
        if (decryptedCache[slot] == null) {
            val cs = encryptedStrings[slot]!!.toCharArray()
            // The table entry for the first character's low byte is subtracted from both starting
            // keys.
            val base = DECRYPT_TABLE[cs[0].code and 0xFF]
            val mixed = key xor salt
            // The two starting keys are the low byte and the second byte of key xor salt, minus
            // that table value and wrapped into 0..255.
            var lo = ((mixed and 0xFF) - base).let { if (it < 0) it + 256 else it }
            var hi = ((mixed and 0xFFFF ushr 8) - base).let { if (it < 0) it + 256 else it }
            // Even positions use the low key and odd positions the high key. After each character,
            // its key is rotated right three bits within a byte and XORed with the decoded
            // character, so every character depends on the ones before it.
            for (i in cs.indices) {
                if (i % 2 == 0) {
                    cs[i] = (cs[i].code xor lo).toChar()
                    lo = (((lo ushr 3) or (lo shl 5)) xor cs[i].code) and 0xFF
                } else {
                    cs[i] = (cs[i].code xor hi).toChar()
                    hi = (((hi ushr 3) or (hi shl 5)) xor cs[i].code) and 0xFF
                }
            }
            // Interning lets repeated lookups share one string instance.
            decryptedCache[slot] = String(cs).intern()
        }
        return decryptedCache[slot]!!
    }
      
    /**
     * Holds 256 entries, one for each possible byte value used as an index.
     */
    private val DECRYPT_TABLE = intArrayOf(
        250, 61, 195, 70, 127, 0, 4, 128, 6, 174, 136, 56, 231, 122, 224, 54,
        57, 200, 135, 100, 189, 108, 15, 148, 13, 191, 119, 144, 25, 152, 109, 138,
        34, 103, 146, 133, 165, 97, 225, 88, 140, 60, 90, 93, 164, 199, 188, 170,
        30, 213, 96, 208, 115, 82, 209, 239, 89, 185, 210, 99, 130, 37, 150, 118,
        32, 143, 36, 248, 77, 65, 94, 131, 47, 158, 194, 217, 18, 233, 114, 19,
        86, 55, 66, 197, 51, 142, 20, 40, 121, 184, 83, 167, 153, 62, 52, 211,
        67, 42, 9, 79, 91, 120, 22, 173, 166, 242, 124, 207, 38, 141, 137, 43,
        243, 220, 168, 255, 113, 63, 53, 28, 176, 116, 24, 46, 181, 50, 123, 74,
        216, 227, 31, 179, 1, 2, 221, 126, 172, 205, 232, 41, 44, 244, 59, 139,
        149, 87, 3, 245, 160, 17, 201, 129, 78, 196, 71, 222, 125, 177, 132, 98,
        156, 236, 251, 206, 226, 247, 235, 21, 107, 180, 110, 154, 145, 29, 68, 162,
        10, 49, 157, 14, 171, 39, 102, 178, 81, 240, 215, 238, 169, 12, 8, 161,
        214, 134, 202, 92, 223, 16, 101, 182, 187, 26, 104, 106, 117, 246, 186, 105,
        33, 212, 23, 112, 234, 159, 203, 35, 175, 241, 58, 228, 45, 219, 80, 192,
        27, 76, 193, 11, 73, 253, 85, 198, 7, 151, 230, 75, 111, 147, 204, 190,
        252, 163, 48, 183, 155, 84, 229, 64, 72, 254, 5, 218, 69, 95, 237, 249
    )
  }
}
