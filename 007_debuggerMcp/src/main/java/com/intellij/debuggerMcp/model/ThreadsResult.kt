package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable

/** One thread (execution stack) of a suspended session. */
@Serializable
data class ThreadInfo(
    @property:McpDescription("Thread ID: the debugger's display name, to pass as `threadId`.")
    val id: String,
    @property:McpDescription("Thread display name.")
    val name: String,
    @property:McpDescription("`paused` for the active thread, `suspended` for the others.")
    val state: String,
    @property:McpDescription("Whether this is the active thread.")
    val isCurrent: Boolean,
    @property:McpDescription("Additional display info, if any.")
    val additionalInfo: String? = null,
    @property:McpDescription("Tooltip of the additional display info, if any.")
    val additionalInfoTooltip: String? = null,
    @property:McpDescription("Number of stack frames, null when it could not be computed.")
    val frameCount: Int? = null,
)

/** A page of threads. */
@Serializable
data class ThreadsResult(
    val threads: List<ThreadInfo>,
    val offset: Int,
    val limit: Int,
    @property:McpDescription("Number of threads before paging.")
    val total: Int,
)
