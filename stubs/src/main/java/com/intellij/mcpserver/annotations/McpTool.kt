// Stand-in for the host platform: marks a toolset method as an MCP tool.
package com.intellij.mcpserver.annotations

@Target(AnnotationTarget.FUNCTION)
annotation class McpTool(val name: String = "")
