package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable

/** Result of removing breakpoints. */
@Serializable
data class RemoveBreakpointResult(
    @property:McpDescription("Whether any breakpoint was removed.")
    val removed: Boolean,
    val removedCount: Int,
    @property:McpDescription("The requested breakpoint ID, if any.")
    val breakpointId: String? = null,
    @property:McpDescription("Number of breakpoints left.")
    val totalBreakpoints: Int,
    val message: String,
)
