package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

/**
 * - breakpointId: Canonical breakpoint ID
 * - previousBreakpointId: present only when the operation relocated an existing line breakpoint
 * - added: Details of the newly added or updated breakpoint
 * - totalBreakpoints: Current total number of breakpoints
 * - lineText: Excerpt of the actual source line at the position (line breakpoints only)
 * - message: Optional note, e.g. when actual position differs from requested position
 */
@Serializable
@ApiStatus.Internal
data class SetBreakpointResult(
    @McpDescription(description = "Canonical breakpoint ID.")
    val breakpointId: String,
    @McpDescription(description = "Previous canonical breakpoint ID when operation relocated an existing line breakpoint.")
    @EncodeDefault(mode = EncodeDefault.Mode.NEVER)
    val previousBreakpointId: String? = null,
    @McpDescription(description = "Details of the newly added or updated breakpoint.")
    val added: BreakpointInfo,
    @McpDescription(description = "Current total number of breakpoints after operation.")
    val totalBreakpoints: Int,
    @McpDescription(
        description = "Short excerpt of the actual source line where the breakpoint resides, truncated when needed. " +
                "Present for line breakpoints only."
    )
    @EncodeDefault(mode = EncodeDefault.Mode.NEVER)
    val lineText: String? = null,
    @McpDescription(
        description = "Additional note when requested and actual positions differ."
    )
    @EncodeDefault(mode = EncodeDefault.Mode.NEVER)
    val message: String? = null
)
