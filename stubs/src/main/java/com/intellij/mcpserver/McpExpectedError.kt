// Stand-in for the host platform: a tool failure whose message goes back to the MCP client.
package com.intellij.mcpserver

class McpExpectedError(message: String) : RuntimeException(message)

fun mcpFail(message: String): Nothing = throw McpExpectedError(message)
