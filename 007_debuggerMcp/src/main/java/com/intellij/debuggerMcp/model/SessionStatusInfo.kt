/*
 * Describes one debugger session's status as a serializable record for MCP responses, with a
 * client-facing description on each property. With EncodeDefault NEVER, the optional run
 * configuration name and source position are left out of the output whenever they hold their null
 * default.
 */
package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

/**
 * id is the value callers pass back as sessionId; it can differ from name when names repeat.
 */
@ApiStatus.Internal
@Serializable
data class SessionStatusInfo(
    @property:McpDescription("Session identifier to use as `sessionId` in debugger calls. Uses session name by default; if duplicate names exist, format is `<sessionName>#<executionId>`.")
    val id: String,
    @property:McpDescription("Session display name.")
    val name: String,
    @property:McpDescription("Current session state.")
    val state: SessionState,
    @property:McpDescription("Associated run configuration name when available.")
    @property:EncodeDefault(EncodeDefault.Mode.NEVER)
    val runConfigurationName: String? = null,
    @property:McpDescription("Current source position for paused sessions, if available.")
    @property:EncodeDefault(EncodeDefault.Mode.NEVER)
    val currentPosition: SourcePosition? = null,
)
