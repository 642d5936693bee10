/*
 * Runs a stored block as a two-argument suspend lambda, reaching its own fields and methods
 * through ReflectionHelper lookups by numeric key pairs. create builds a new instance from this
 * one's handler, context and block, bound to the given completion. invokeAndResume calls create
 * reflectively and then resumes the result. invokeSuspend wraps scope, context and block in a
 * ScopedBlock and passes it to a method invoked on an object read from a field. Each reflective
 * call unwraps InvocationTargetException, so callers see the callee's own exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection.session

import com.intellij.ide.connection.bridge.ConnectionHandler
import com.intellij.ide.connection.bridge.ReflectionHelper
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda

// Fields and methods of this class are reached through ReflectionHelper by numeric keys.
internal class SessionBlock(
  private val handle: ConnectionHandler,
  private val blockContext: CoroutineContext,
  @JvmField
  val block: (CoroutineScope, Continuation<*>) -> Any?,
  continuation: Continuation<*>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), (CoroutineScope, Continuation<in Unit>) -> Any? {
  @JvmField
  var label: Int = 0

  private var pendingValue: Any? = null

  /**
   * Returns Unit, not the reflective call's result. A failed result is rethrown by getOrThrow only
   * when ControlFlags.current() is null.
   */
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val key = 132952876560339L
    // argKey is key XORed with a fixed constant, so both lookups depend on the same base key.
    val argKey = key xor 0x23bce9f84f7aL
    val flags = ControlFlags.current()
    val scope = ReflectionHelper.field(-6175321572350068758L, key).get(this) as CoroutineScope
    // the label is only checked when no control flags are present
    if (flags == null) {
      when (ReflectionHelper.field(-6175378758829375758L, key).getInt(this)) {
        0 -> result.getOrThrow()
        else -> throw IllegalStateException(illegalStateMessage)
      }
    }
    val target = ReflectionHelper.field(-6164463653764928044L, key).get(this)
    val args = ReflectionHelper.args(
      argKey,
      ScopedBlock(
        scope,
        ReflectionHelper.field(-6164562548221611946L, key).get(this) as CoroutineContext,
        ReflectionHelper.field(-6164328061461916086L, key).get(this) as (CoroutineScope, Continuation<*>) -> Any?,
      ),
    )
    val method: Method = ReflectionHelper.method(-6164409223217715271L, key)
    try {
      method.invoke(target, *args)
    }
    catch (e: InvocationTargetException) {
      // Rethrowing the cause hands the coroutine machinery the block's own exception type instead
      // of a reflection wrapper.
      throw e.targetException
    }
    return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val key = 87560637593806L
    val copy = SessionBlock(
      ReflectionHelper.field(4426576359560673993L, key).get(this) as ConnectionHandler,
      ReflectionHelper.field(4426515406577690443L, key).get(this) as CoroutineContext,
      ReflectionHelper.field(4426720677224939863L, key).get(this) as (CoroutineScope, Continuation<*>) -> Any?,
      completion,
    )
    // The value is written into the copy before it is returned, so it is in place before anything
    // resumes it.
    ReflectionHelper.field(4418575453079331063L, key).set(copy, value)
    return copy as Continuation<Unit>
  }

  fun invokeAndResume(scope: CoroutineScope, keyHigh: Int, keyLow: Long, continuation: Continuation<*>): Any? {
    // Keeps keyHigh as the upper 32 bits and only the lower 32 bits of keyLow. For example,
    // keyHigh 1 and keyLow 0x100000005 give 0x100000005.
    val key = (keyHigh.toLong() shl 32) or (keyLow shl 32 ushr 32)
    val createArgs = ReflectionHelper.args(scope, continuation)
    val createMethod: Method = ReflectionHelper.method(8060961074560002742L, key)
    val created = try {
      createMethod.invoke(this, *createArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // The reflective create result must be a SessionBlock, or this cast throws ClassCastException.
    val resumed = created as SessionBlock
    val resumeArgs = ReflectionHelper.args(Unit)
    val resumeMethod: Method = ReflectionHelper.method(8060882426984695013L, key)
    try {
      return resumeMethod.invoke(resumed, *resumeArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
    val key = 120663225859762L
    val argKey = key xor 0x4b936ca94cdL
    // Passes the key as its upper 32 bits in an Int and its lower 32 bits in a Long, the same
    // layout invokeAndResume joins back together.
    val args = ReflectionHelper.args(scope, (argKey ushr 32).toInt(), argKey shl 32 ushr 32, continuation)
    val method: Method = ReflectionHelper.method(-354709012455804342L, key)
    try {
      return method.invoke(this, *args)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  companion object {
    private val illegalStateMessage: String = ""
  }
}
