package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.FrameInfo
import com.intellij.debuggerMcp.model.StackResult
import com.intellij.debuggerMcp.util.computeExecutionStacksAsync
import com.intellij.debuggerMcp.util.getFramePresentation
import com.intellij.debuggerMcp.util.getStackFrame
import com.intellij.debuggerMcp.util.renderValueTree
import com.intellij.debuggerMcp.util.requireSuspended
import com.intellij.debuggerMcp.util.resolveSession
import com.intellij.mcpserver.project
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import kotlinx.coroutines.currentCoroutineContext

class DebuggerToolset : McpToolset {

    @McpTool(name = "xdebug_get_stack")
    @McpDescription("""
        |Returns the call stack for a thread in the debug session.
        |Use this tool to see the sequence of method calls that led to the current execution point.
        |
        |Preconditions:
        |- Session must be suspended.
        |
        |Behavior:
        |- `threadId` should come from `xdebug_get_threads` and matches the debugger thread display name (defaults to active thread).
        |- Includes frames even when source position is missing (file/line may be null).
        |
        |Pagination:
        |- `offset`/`limit` are applied after collecting the full stack.
        |
        |Frame fields include: index, file, line, isCurrent, presentation.
        |`file` is reported as provided by the debugger (no path normalization).
        |
        |Next call:
        |- Use frame index from the current paused result in `xdebug_get_frame_values`, `xdebug_get_value_by_path`, or `xdebug_evaluate_expression`.
        |- Do not reuse a cached `frameIndex` after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any change in paused location.
    """)
    suspend fun get_stack(
        @McpDescription("Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly one active session exists, it is selected automatically. If multiple sessions are active and sessionId is omitted, the call fails. Default: null.") sessionId: String? = null,
        @McpDescription("Thread ID to get stack for. This value should come from `xdebug_get_threads` and matches the debugger thread display name, not an opaque numeric ID. If not specified, uses the current/active thread. Default: null.") threadId: String? = null,
        @McpDescription("Max frames to return. Default: 200.") limit: Int = 200,
        @McpDescription("Page offset. Default: 0.") offset: Int = 0
    ): StackResult {
        // Arguments are checked before any session lookup, so bad paging fails the same way
        // whatever the session state.
        if (offset < 0) mcpFail("Offset cannot be negative.")
        if (limit <= 0) mcpFail("Limit must be positive.")

        val session = resolveSession(currentCoroutineContext().project, sessionId)
        requireSuspended(session)

        // Being suspended does not guarantee a suspend context, so a missing one fails explicitly.
        val suspendContext = session.suspendContext ?: mcpFail("No suspend context available.")
        // A blank threadId counts as absent and falls back to the active stack.
        val targetStack = if (!threadId.isNullOrBlank()) {
            val allStacks = suspendContext.computeExecutionStacksAsync()
            // Threads match by display name, and the first match wins if names repeat. The error
            // lists the available names so the caller can retry.
            allStacks.find { it.displayName == threadId } ?: mcpFail(
                "Thread '$threadId' not found. Available threads: ${allStacks.map { it.displayName }}"
            )
        } else {
            suspendContext.activeExecutionStack ?: mcpFail("No active execution stack available.")
        }

        // The whole stack is collected before paging so that totalFrames counts every frame. An
        // offset past the end gives an empty page, not an error.
        val allFrames = collectStackFrames(targetStack)
        val frames = allFrames.drop(offset).take(limit).mapIndexed { idx, frame ->
            val actualIndex = offset + idx
            // A frame without a source position is still returned, with null file and line.
            val pos = frame.sourcePosition
            FrameInfo(
                index = actualIndex,
                file = pos?.file?.url,
                line = pos?.line?.plus(1),
                isCurrent = actualIndex == 0,
                presentation = frame.getFramePresentation()
            )
        }

        return StackResult(
            frames = frames,
            threadName = targetStack.displayName,
            totalFrames = allFrames.size
        )
    }

    @McpTool(name = "xdebug_get_frame_values")
    @McpDescription("""
        |Returns the values visible in the specified stack frame as a tree structure.
        |Use this tool to inspect local variables, parameters, and fields or other values available at a specific point in the call stack.
        |
        |Preconditions:
        |- Session must be suspended.
        |- Frame index should come from the current paused `xdebug_get_stack` result (0 = top frame).
        |
        |Format:
        |- Nodes that have children are marked with `+`.
        |
        |Next call:
        |- Use `xdebug_get_value_by_path` to drill into nested fields.
        |- Use `xdebug_evaluate_expression` for computed checks in the same frame.
        |- Do not reuse a cached `frameIndex` after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any change in paused location.
    """)
    suspend fun get_frame_values(
        @McpDescription("Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly one active session exists, it is selected automatically. If multiple sessions are active and sessionId is omitted, the call fails. Default: null.") sessionId: String? = null,
        @McpDescription("Stack frame index as integer (0 = top frame). Obtain this from the current paused `xdebug_get_stack` result; do not reuse a cached frame index after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any change in paused location. If null, uses the top frame. Default: null.") frameIndex: Int? = null,
        @McpDescription("Maximum depth for expanding nested objects (0 = no children (only frame variables), 1 = variables with first level children, 2 = two levels of children, etc.). Default: 0.") depth: Int = 0
    ): String {
        // Depth is checked before resolving the session, for the same reason; zero renders only
        // the frame's own values.
        if (depth < 0) mcpFail("Depth cannot be negative.")
        val session = resolveSession(currentCoroutineContext().project, sessionId)
        requireSuspended(session)

        val frame = session.getStackFrame(frameIndex)
        return frame.renderValueTree(depth)
    }

}
