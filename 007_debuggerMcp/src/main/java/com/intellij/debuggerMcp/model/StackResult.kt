package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable

/** One stack frame. */
@Serializable
data class FrameInfo(
    @property:McpDescription("Frame index (0 = top frame).")
    val index: Int,
    @property:McpDescription("File of the frame as provided by the debugger, null when unknown.")
    val file: String? = null,
    @property:McpDescription("1-based line, null when unknown.")
    val line: Int? = null,
    val isCurrent: Boolean,
    @property:McpDescription("Frame text as the debugger presents it.")
    val presentation: String,
)

/** A page of the frames of one thread. */
@Serializable
data class StackResult(
    val frames: List<FrameInfo>,
    val threadName: String,
    @property:McpDescription("Number of frames before paging.")
    val totalFrames: Int,
)
