// Stand-in for the host platform: an rd protocol connection; models attach to it as extensions.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T
}

/** A protocol with no wire: both sides live in this process. */
class Protocol(override val name: String) : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T =
    extensions.computeIfAbsent(type) { create() } as T

  override fun toString(): String = "Protocol($name)"
}
