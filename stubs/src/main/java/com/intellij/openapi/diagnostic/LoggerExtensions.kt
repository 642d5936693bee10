// Stand-in for the host platform: lazy log messages.
package com.intellij.openapi.diagnostic

/** Builds and writes the message only when debug logging is on. */
inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}

/** The logger named after the class [T]. */
inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

/** Builds and writes the message only when trace logging is on. */
inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

/** Writes the throwable (typically made for its stack) only when trace logging is on. */
inline fun Logger.traceThrowable(lazyThrowable: () -> Throwable) {
  if (isTraceEnabled) trace(lazyThrowable())
}
