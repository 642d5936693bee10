// Stand-in for the host platform: an rd call; the other side answers through the handler it sets.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class RdCall<TReq, TRes>(val name: String) {
  @Volatile
  private var handler: ((TReq) -> TRes)? = null

  /** Sets the answering side's handler, run on [handlerScheduler]'s terms (at once here). */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    // The lifetime passed to the handler is never ended, so the handler never sees the request
    // cancelled, as it would in rd.
    this.handler = { request -> handler(com.jetbrains.rd.util.lifetime.LifetimeDefinition(), request).result }
  }

  /** Sets the answering side's handler. */
  fun set(handler: (TReq) -> TRes) {
    this.handler = handler
  }

  fun sync(request: TReq): TRes {
    val h = handler ?: throw IllegalStateException("call $name has no handler on the other side")
    return h(request)
  }

  /** Sends [request] and waits for the answer. */
  suspend fun startSuspending(request: TReq): TRes = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { sync(request) }

  /** Sends [request] while [lifetime] is alive; the answer completes the future (cancelled when the lifetime ends first). */
  fun start(lifetime: Lifetime, request: TReq): CompletableFuture<TRes> {
    val result = CompletableFuture<TRes>()
    val job = lifetime.coroutineScope.launch {
      try {
        result.complete(sync(request))
      }
      catch (e: Throwable) {
        result.completeExceptionally(e)
      }
    }
    job.invokeOnCompletion { if (!result.isDone) result.cancel(false) }
    return result
  }

  /** Sends [request]; [handler] hears the result on [scheduler]. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) {
    start(lifetime, request).whenComplete { value, error ->
      val outcome = when (error) {
        null -> RdTaskResult.Success(value)
        is CancellationException, is java.util.concurrent.CancellationException -> RdTaskResult.Cancelled()
        else -> RdTaskResult.Fault(error.cause ?: error)
      }
      scheduler.queue { handler(outcome) }
    }
  }
}

/** An rd property that may hold no value yet. */
class RdOptionalProperty<T : Any>(val name: String) {
  @Volatile
  var valueOrNull: T? = null
    private set

  fun set(value: T) {
    valueOrNull = value
  }
}

/** Sends [request] and runs [onSuccess] with the answer when the call succeeds. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(com.jetbrains.rd.util.lifetime.LifetimeDefinition(), request).thenAccept(onSuccess)
}
