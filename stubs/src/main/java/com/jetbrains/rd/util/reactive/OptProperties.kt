// Stand-in for the host platform: rd properties that may hold no value yet, and viewable maps.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.ConcurrentHashMap

/** A property without a value until the first set; advising hears values once there is one. */
open class OptProperty<T : Any> : ISource<T> {
  private val changes = Signal<T>()

  @Volatile
  var valueOrNull: T? = null
    private set

  fun set(value: T) {
    if (valueOrNull == value) return
    valueOrNull = value
    changes.fire(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    valueOrNull?.let(handler)
    changes.advise(lifetime, handler)
  }
}

fun <T : Any> OptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** A map whose entries live in lifetimes: viewing it runs the handler for each entry with a lifetime that ends when the entry goes. */
class ViewableMap<K : Any, V : Any> {
  private val entries = ConcurrentHashMap<K, Pair<V, LifetimeDefinition>>()
  private val added = Signal<Triple<LifetimeDefinition, K, V>>()

  operator fun set(key: K, value: V) {
    remove(key)
    val lifetime = LifetimeDefinition()
    entries[key] = value to lifetime
    added.fire(Triple(lifetime, key, value))
  }

  fun remove(key: K) {
    entries.remove(key)?.second?.terminate()
  }

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    for ((key, entry) in entries) handler(nested(lifetime, entry.second), key, entry.first)
    added.advise(lifetime) { (entryLifetime, key, value) -> handler(nested(lifetime, entryLifetime), key, value) }
  }

  private fun nested(outer: Lifetime, entry: LifetimeDefinition): Lifetime =
    outer.createNested().also { nested -> entry.onTermination { nested.terminate() } }
}
