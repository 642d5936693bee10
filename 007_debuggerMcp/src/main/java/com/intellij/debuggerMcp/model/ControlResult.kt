/*
 * Holds the result that a debugger session control action returns to an MCP client. Only the
 * session state is required, and the position, frame values, message and event tails are optional.
 * Kotlinx serialization encodes it, and the McpDescription texts describe each field to the
 * client.
 */
package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

/**
 * Each optional field defaults to null and is marked EncodeDefault NEVER, so a null field is left
 * out of the encoded output, even if the format encodes defaults. An empty list is not the
 * default, so it is still written as an empty array.
 */
@ApiStatus.Internal
@Serializable
data class ControlResult(
    @property:McpDescription("Session state after the control action.")
    val status: SessionState,
    @property:McpDescription("Current source position when the session is paused (if available).")
    @property:EncodeDefault(EncodeDefault.Mode.NEVER)
    val newPosition: SourcePosition? = null,
    @property:McpDescription("Snapshot of current frame values when the session is paused, using the same text format as `xdebug_get_frame_values` with `depth=0`.")
    @property:EncodeDefault(EncodeDefault.Mode.NEVER)
    val frameValues: String? = null,
    @property:McpDescription("Additional context message for timeout/already-paused/already-stopped situations.")
    @property:EncodeDefault(EncodeDefault.Mode.NEVER)
    val message: String? = null,
    @property:McpDescription("Latest drained breakpoint error events. Returned for any control_session action. Indicates errors in breakpoints configuration like invalid conditional/log expressions. Currently populated only by JVM-based debuggers (Java, Kotlin, etc.).")
    @property:EncodeDefault(EncodeDefault.Mode.NEVER)
    val breakpointErrorsTail: List<DebuggerEventEntry>? = null,
    @property:McpDescription("Latest drained tracepoint output events. Returned only for DRAIN_EVENTS action. Currently populated only by JVM-based debuggers (Java, Kotlin, etc.).")
    @property:EncodeDefault(EncodeDefault.Mode.NEVER)
    val tracepointOutputsTail: List<DebuggerEventEntry>? = null,
)
