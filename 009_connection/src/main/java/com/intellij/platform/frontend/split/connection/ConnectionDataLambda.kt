@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.licensing.client.ConnectionHandler
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** The body run once the licensing session of [data] is open: `suspend (ConnectionHandler?) -> Unit`. */
internal class ConnectionDataLambda(
  private val data: ProtocolConnectionData,
  continuation: Continuation<*>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<ConnectionHandler?, Continuation<Unit>, Any?> {
  /**
   * Stays 0 until the body has run once; any later resume fails.
   */
  @JvmField
  var label: Int = 0

  /**
   * Set only by create from the handler argument, which may be null.
   */
  private var handler: Any? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (label) {
      0 -> {
        // A failed resume result is rethrown before anything is logged.
        result.getOrThrow()
        label = 1
        LOG.info("connection to ${data.connectionData.originalUrl} open (licensing: $handler)")
      }
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    // The body never suspends, so it always completes at once with Unit.
    return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val lambda = ConnectionDataLambda(data, completion)
    lambda.handler = value
    return lambda as Continuation<Unit>
  }

  /**
   * Each invoke builds a fresh instance through create, so repeated runs never share a label or
   * handler.
   */
  override fun invoke(p1: ConnectionHandler?, p2: Continuation<Unit>): Any? =
    (create(p1, p2) as ConnectionDataLambda).invokeSuspend(Result.success(Unit))
}
