package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable

/** A source location: the file as the debugger reports it (usually a file URL) and a 1-based line. */
@Serializable
data class SourcePosition(
    @property:McpDescription("File URL of the position.")
    val file: String,
    @property:McpDescription("1-based line.")
    val line: Int,
)
