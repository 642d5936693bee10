// Stand-in for the host platform: the project of an MCP call, carried in the coroutine context.
package com.intellij.mcpserver

import com.intellij.openapi.project.Project
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class McpProjectContextElement(val project: Project) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<McpProjectContextElement>
}

val CoroutineContext.project: Project
  get() = this[McpProjectContextElement]?.project ?: mcpFail("No project is open for this call.")
