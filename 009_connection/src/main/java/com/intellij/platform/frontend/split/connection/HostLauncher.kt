@file:Suppress("UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Launches a host step [launch]; [execute] is the compiled form of `suspend fun execute(argument: Any?): Any?`. */
internal class HostLauncher(private val launch: suspend (Any?) -> Any?) {
  /** Starts [launch] with [argument]; when resumed through its [ReflectiveContinuation], returns the result it resumed with. */
  fun execute(argument: Any?, completion: Continuation<*>): Any? {
    // The sign bit of label marks a resume through this continuation; clearing it reuses the
    // continuation instead of wrapping it again.
    val continuation = if (completion is ReflectiveContinuation && completion.label and Int.MIN_VALUE != 0) {
      completion.label -= Int.MIN_VALUE
      completion
    }
    else {
      ReflectiveContinuation(this, completion as Continuation<Any?>)
    }
    return when (continuation.label) {
      0 -> {
        // The argument is kept before launch starts.
        continuation.dst = argument
        continuation.label = 1
        launch.startCoroutineUninterceptedOrReturn(argument, continuation)
      }
      // At label 1 launch has already run: this returns its result or rethrows its failure.
      1 -> continuation.src.getOrThrow()
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
  }
}
