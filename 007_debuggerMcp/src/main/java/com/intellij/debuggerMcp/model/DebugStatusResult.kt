package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable

/** All debug sessions of the project and the active one. */
@Serializable
data class DebugStatusResult(
    val sessions: List<SessionStatusInfo>,
    @property:McpDescription("ID of the active session, null when there is none.")
    val activeSessionId: String? = null,
)
