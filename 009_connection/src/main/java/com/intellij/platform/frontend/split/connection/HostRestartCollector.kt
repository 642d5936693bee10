/*
 * Runs as a suspend lambda that collects ConnectionFlowService's hostWillRestart flow with a
 * collector that ignores every value, so it stays suspended while the collection goes on. invoke
 * makes a fresh instance through create, which drops the scope argument, and starts invokeSuspend
 * with a successful Unit result. State 0 starts the collection and returns COROUTINE_SUSPENDED if
 * it suspends; state 1 only rethrows a failed resumption, and any other label throws
 * IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.platform.split.connection.impl.ConnectionFlowService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class HostRestartCollector(
  continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (label) {
      0 -> {
        result.getOrThrow()
        val hostWillRestart = ConnectionFlowService.getInstance().hostWillRestart
        val collect: suspend (FlowCollector<Any?>) -> Nothing = hostWillRestart::collect
        val collector = FlowCollector<Any?> {}
        label = 1
        // The collect reference is cast to a plain two-argument function so it can be called
        // directly with this state machine as its continuation.
        val outcome = (collect as Function2<FlowCollector<Any?>, Continuation<Any?>, Any?>).invoke(collector, this)
        if (outcome === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      1 -> result.getOrThrow()
      else -> throw IllegalStateException(ILLEGAL_STATE)
    }
    // collecting a shared flow never completes normally
    throw KotlinNothingValueException()
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return HostRestartCollector(completion as Continuation<Any?>) as Continuation<Unit>
  }

  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
    return (create(p1, p2) as HostRestartCollector).invokeSuspend(Result.success(Unit))
  }

  companion object {
    private const val ILLEGAL_STATE = ""
  }
}
