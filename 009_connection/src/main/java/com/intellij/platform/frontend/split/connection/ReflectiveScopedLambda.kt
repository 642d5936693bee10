/*
 * Wraps a function of a nullable CoroutineScope and a continuation as a suspend lambda with two
 * states. invoke calls create, which makes a fresh instance storing the scope in dst, then starts
 * it with a successful Unit result. State 0 passes the scope to the wrapped function and returns
 * COROUTINE_SUSPENDED if it suspends; state 1 only rethrows a failed resumption, and any other
 * label throws IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class ReflectiveScopedLambda(
  val self: Function2<CoroutineScope?, Continuation<*>, Any?>,
  type: Continuation<Any?>?,
) : SuspendLambda(2, type), Function2<CoroutineScope, Continuation<Unit>, Any?> {
  @JvmField
  var label: Int = 0

  private var dst: Any? = null

  public override fun invokeSuspend(input: Result<Any?>): Any? {
    val coroutineScope = dst as CoroutineScope?
    when (label) {
      0 -> {
        input.getOrThrow()
        // dst is cleared once read, so the instance no longer references the scope while the
        // wrapped function runs.
        dst = null
        label = 1
        val outcome = self.invoke(coroutineScope, this)
        if (outcome === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      1 -> input.getOrThrow()
      else -> throw IllegalStateException(ERR)
    }
    // the wrapped function never returns normally
    throw KotlinNothingValueException()
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val newRoutine = ReflectiveScopedLambda(self, completion as Continuation<Any?>)
    newRoutine.dst = value
    return newRoutine as Continuation<Unit>
  }

  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
    (create(p1, p2) as ReflectiveScopedLambda).invokeSuspend(Result.success(Unit))

  companion object {
    private const val ERR = ""
  }
}
