// Stand-in for the host platform: rd reactive primitives (signals, properties) and their flows.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Runs scheduled actions (the rd threading model). */
interface IScheduler {
  fun queue(action: () -> Unit)
}

/** A source of values; handlers advised on it hear each value while their lifetime is alive. */
interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

open class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.onTerminationIfAlive { handlers.remove(handler) }) handlers.add(handler)
  }

  override fun fire(value: T) = handlers.forEach { it(value) }
}

fun ISignal<Unit>.fire() = fire(Unit)

/** A value that can be read and watched; advising hears the current value first. */
interface IPropertyView<out T> : ISource<T> {
  val value: T
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T

  fun set(value: T) {
    this.value = value
  }
}

open class Property<T>(initial: T) : IProperty<T> {
  private val changes = Signal<T>()

  @Volatile
  override var value: T = initial
    set(value) {
      if (field == value) return
      field = value
      changes.fire(value)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handler(value)
    changes.advise(lifetime, handler)
  }
}

/** The values of this source from now on, as a flow. */
fun <T> ISource<T>.asFlow(): Flow<T> = callbackFlow {
  val lifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
  advise(lifetime) { trySend(it) }
  awaitClose { lifetime.terminate() }
}
