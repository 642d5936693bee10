package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable

/** Result of `xdebug_run_to_line`. */
@Serializable
data class RunToLineResult(
    val sessionId: String,
    val status: RunToLineOutcome,
    @property:McpDescription("Position where the session paused (PAUSED only).")
    val position: SourcePosition? = null,
    val message: String? = null,
)
