// Stand-in for the host platform: rd lifetimes (a scope whose end runs the actions registered on it, latest first).
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CancellationException

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  var isAlive: Boolean = true
    private set

  /** Registers [action] to run when this lifetime ends; false when it has already ended. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (!isAlive) return false
    actions.add(action)
    true
  }

  /** Runs [opening] while alive and registers [terminationAction] for the end; throws when the lifetime has ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    if (!isAlive) throw CancellationException("lifetime is terminated")
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) {
      terminationAction()
      throw CancellationException("lifetime terminated while opening")
    }
    return result
  }

  protected fun terminateLifetime() {
    val toRun = synchronized(actions) {
      if (!isAlive) return
      isAlive = false
      actions.reversed().also { actions.clear() }
    }
    toRun.forEach { it() }
  }

  companion object
}

class LifetimeDefinition : Lifetime() {
  fun terminate() = terminateLifetime()
}

/** Runs [block] with a new lifetime that ends when the block leaves, normally or not. */
inline fun <T> Lifetime.Companion.using(block: (LifetimeDefinition) -> T): T {
  val definition = LifetimeDefinition()
  try {
    return block(definition)
  } finally {
    definition.terminate()
  }
}
