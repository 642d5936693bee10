// Stand-in for the host platform: `cache [KEY=VALUE...]` builds the frontend's caches: the remote cache of the project (whose
// backend cache is served here), and a local in-memory cache in front of the backend's; stores the pairs, lets memory run low and
// reads them again.
package launcher

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.LocalRemoteCache
import com.jetbrains.thinclient.util.RemoteCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import java.io.DataInput
import java.io.DataOutput
import java.io.PrintStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

class CacheCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    // An argument without '=' uses the whole string as both key and value, since both substring
    // calls return it unchanged.
    val pairs = args.ifEmpty { listOf("a=1", "b=2") }.map { it.substringBefore('=') to it.substringAfter('=') }
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // A failure to build is printed instead of stopping the command.
    out.println("remote cache: " + runCatching { RemoteCache("frontend", 1, scope, project) }.fold({ "built" }, { "fails: $it" }))
    runBlocking {
      val backend = backendCache(project)
      val local = InMemoryPersistentManagedCache<String, String>(scope)
      // Strings serialises both the keys and the values.
      val cache = LocalRemoteCache(local, backend, Strings, Strings, scope)
      for ((key, value) in pairs) cache.put(key, value)
      out.println("local: ${local.entries().toList().sortedBy { it.first }}; backend: ${backend.entries().toList().size} entries")
      // The delay lets work the low-memory event starts on the scope run before the local cache is
      // read again.
      LowMemoryWatcher.fireLowMemory()
      delay(400)
      out.println("after low memory, local: ${local.entries().toList()}; read through: ${pairs.map { cache.get(it.first) }}")
      // pairs is never empty, because of the default list above.
      cache.remove(pairs.first().first)
      out.println("after removing ${pairs.first().first}: ${pairs.map { cache.get(it.first) }}")
    }
    // Cancelling stops anything still running on the scope after runBlocking returns.
    scope.cancel()
  }

  /** The backend's cache of the project, as the host's cache API serves it (what RemoteCache talks to). */
  private suspend fun backendCache(project: Project): ManagedCache<ByteArray, ByteArray> {
    val api = RemoteManagedCacheApi.getInstance()
    val id = CacheId("frontend-cache", project.projectId())
    val entries = api.createCacheAndProvideEntries(id, RemoteManagedCacheBuildParams(1))
    return object : ManagedCache<ByteArray, ByteArray> {
      override suspend fun put(key: ByteArray, value: ByteArray) = api.put(id, key, value)
      override suspend fun get(key: ByteArray): ByteArray? = api.get(id, key)
      // Putting null is how the cache API removes a key.
      override suspend fun remove(key: ByteArray) = api.put(id, key, null)
      override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = api.createCacheAndProvideEntries(id, RemoteManagedCacheBuildParams(1))
    }.also { entries.toList() }
  }

  private object Strings : DataExternalizer<String> {
    /**
     * writeUTF limits each string to 65535 encoded bytes.
     */
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }
}
