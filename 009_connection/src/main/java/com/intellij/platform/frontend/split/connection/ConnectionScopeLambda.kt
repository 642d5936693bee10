/*
 * Adapts a function of a nullable CoroutineScope and a continuation into a suspend lambda run as a
 * two-state machine. invoke builds a fresh instance through create, which stores the scope in
 * body, then starts invokeSuspend. State 0 hands that scope to the wrapped function and returns
 * COROUTINE_SUSPENDED if the function suspends, while state 1 only rethrows a failed resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class ConnectionScopeLambda(
  val function: Function2<CoroutineScope?, Continuation<*>, Any?>,
  continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<*>, Any?> {
  /**
   * State 0 runs the wrapped function; label is set to 1 before the call, so a later resumption
   * takes the other branch instead of running the function again.
   */
  @JvmField
  var label: Int = 0

  private var body: Any? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val receiver = body as CoroutineScope?
    when (label) {
      0 -> {
        result.getOrThrow()
        body = null
        label = 1
        val outcome = function.invoke(receiver, this)
        if (outcome === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      1 -> result.getOrThrow()
      else -> throw IllegalStateException(illegal_state)
    }
    // the wrapped function never returns normally
    throw KotlinNothingValueException()
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val lambda = ConnectionScopeLambda(function, completion as Continuation<Any?>)
    lambda.body = value
    return lambda as Continuation<Unit>
  }

  override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any? {
    return (create(p1, p2) as ConnectionScopeLambda).invokeSuspend(Result.success(Unit))
  }

  companion object {
    private const val illegal_state = ""
  }
}
