// Stand-in for the host platform: the description of an MCP tool, parameter or result field.
package com.intellij.mcpserver.annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
annotation class McpDescription(val description: String)
