// Stand-in for the host platform: lazy log messages.
package com.intellij.openapi.diagnostic

/** Builds and writes the message only when debug logging is on. */
inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}
