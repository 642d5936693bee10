package com.intellij.platform.frontend.split.connection.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Guard read first by the session block: non-null flags skip its label check; none are set in this build. */
object ControlFlags {
  /**
   * This always returns null, so the label check is never skipped.
   */
  @JvmStatic
  fun current(): Any? = null
}

/** A suspending [block] to run in [scope] with [context]; [run] launches it. */
class ScopedBlock(
  private val scope: CoroutineScope,
  private val context: CoroutineContext,
  private val block: (CoroutineScope, Continuation<*>) -> Any?,
) : Runnable {
  override fun run() {
    // Each run launches a new coroutine and returns without waiting for it.
    scope.launch(context) {
      // The block gets the scope and the continuation; it either returns its value at once or
      // suspends.
      suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block(this, continuation) }
    }
  }
}
