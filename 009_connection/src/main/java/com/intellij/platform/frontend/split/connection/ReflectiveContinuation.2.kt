/*
 * Holds the state of a suspended HostLauncher.execute call. Each resumption stores the result in
 * src, marks label, and calls execute again with this object as its continuation, returning
 * whatever that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReflectiveContinuation(
  val tmp: HostLauncher,
  continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
  var src: Result<Any?> = Result.success(null)
  var dst: Any? = null
  var idx: Any? = null
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    src = result
    // the sign bit tells the suspend function that it is being resumed
    label = label or Int.MIN_VALUE
    return tmp.execute(null, this)
  }
}
