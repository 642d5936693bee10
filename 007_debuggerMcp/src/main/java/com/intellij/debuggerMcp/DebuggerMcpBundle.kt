/*
 * Looks up localized texts by key in the messages.DebuggerMcpBundle bundle and fills in
 * parameters.
 */
package com.intellij.debuggerMcp

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls

internal object DebuggerMcpBundle {
  fun message(key: String, vararg params: Any?): String = instance.getMessage(key, *params)

  private val instance = DynamicBundle(DebuggerMcpBundle::class.java, BUNDLE)
}

@NonNls
private const val BUNDLE: String = "messages.DebuggerMcpBundle"
