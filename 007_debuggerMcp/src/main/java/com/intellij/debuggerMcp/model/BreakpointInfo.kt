/*
 * Describes one debugger breakpoint as a serializable record for the MCP debugger tools, with each
 * property carrying a description shown to MCP clients.
 */
package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

/**
 * The file, line and condition properties default to null and are marked EncodeDefault NEVER, so
 * they are left out of the encoded output whenever they hold that null default. Every other
 * property has no default, so callers must supply it and it is always encoded. A hitCount of 0 can
 * mean either no hits or no count available.
 */
@ApiStatus.Internal
@Serializable
data class BreakpointInfo(
    @property:McpDescription("Canonical breakpoint ID (stable across list/remove).")
    val id: String,
    @property:McpDescription("Breakpoint type (line/exception/other).")
    val type: String,
    @property:McpDescription("File path of the breakpoint as provided by the debugger (usually file URL).")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val file: String? = null,
    @property:McpDescription("1-based breakpoint line when available.")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val line: Int? = null,
    @property:McpDescription("Whether breakpoint is enabled.")
    val enabled: Boolean,
    @property:McpDescription("Breakpoint ownership marker: `agent` if created/updated by MCP toolset, otherwise `user`.")
    val owner: BreakpointOwner,
    @property:McpDescription("Conditional expression for triggering breakpoint, if set.")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val condition: String? = null,
    @property:McpDescription("Whether breakpoint logs source position when hit.")
    val isLogMessage: Boolean,
    @property:McpDescription("Whether breakpoint logs stack trace when hit.")
    val isLogStack: Boolean,
    @property:McpDescription("Whether breakpoint is temporary.")
    val temporary: Boolean,
    @property:McpDescription("Breakpoint suspend policy (all/thread/none).")
    val suspendPolicy: String,
    @property:McpDescription("Breakpoint hit count, 0 when unavailable.")
    val hitCount: Int,
)
