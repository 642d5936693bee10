// Stand-in for the host platform: a set of MCP tools, registered as the extension `com.intellij.mcpServer.mcpToolset`.
package com.intellij.mcpserver

/** Each `suspend` method annotated with [com.intellij.mcpserver.annotations.McpTool] is one tool. */
interface McpToolset {
  companion object {
    const val EXTENSION_POINT_NAME: String = "com.intellij.mcpServer.mcpToolset"
  }
}
