/*
 * Holds a serializable result listing breakpoints alongside total and enabled counts, with
 * descriptions attached to each field for the MCP server.
 */
package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

/**
 * Both counts are plain constructor values, so whoever builds this result must fill them in from
 * the list.
 */
@Serializable
@ApiStatus.Internal
data class BreakpointsResult(
    @McpDescription(description = "List of currently configured breakpoints.")
    val breakpoints: List<BreakpointInfo>,

    @McpDescription(description = "Total count.")
    val totalCount: Int,

    @McpDescription(description = "Enabled count.")
    val enabledCount: Int,
)
