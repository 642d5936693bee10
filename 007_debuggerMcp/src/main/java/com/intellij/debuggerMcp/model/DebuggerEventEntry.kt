package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable

/** One breakpoint error or tracepoint output recorded for a session. */
@Serializable
data class DebuggerEventEntry(
    @property:McpDescription("Time the event was recorded, in milliseconds since the epoch.")
    val timestamp: Long,
    @property:McpDescription("Event text.")
    val message: String,
)
