package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.ControlResult
import com.intellij.debuggerMcp.model.SessionAction
import com.intellij.debuggerMcp.model.SessionState
import com.intellij.debuggerMcp.util.getStackFrame
import com.intellij.debuggerMcp.util.performPause
import com.intellij.debuggerMcp.util.performResume
import com.intellij.debuggerMcp.util.performStep
import com.intellij.debuggerMcp.util.performStop
import com.intellij.debuggerMcp.util.renderValueTree
import com.intellij.debuggerMcp.util.requireSuspended
import com.intellij.debuggerMcp.util.resolveSession
import com.intellij.debuggerMcp.util.suppressBreakpointAttraction
import com.intellij.debuggerMcp.util.waitForPause
import com.intellij.mcpserver.getProject
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import kotlinx.coroutines.currentCoroutineContext

class DebuggerToolset : McpToolset {

    @McpTool(name = "xdebug_control_session")
    @McpDescription(
        """
        |Controls the execution of a debug session.
        |Use this tool to step through code, resume execution, pause, or stop the debug session.
        |
        |Preconditions:
        |- A debug session must exist.
        |- `STEP_*` and `RESUME` require a suspended session.
        |
        |Actions:
        |- STEP_INTO: Step into the next method call
        |- STEP_OVER: Step over the current line
        |- STEP_OUT: Step out of the current method
        |- RESUME: Resume program execution until the next breakpoint
        |- PAUSE: Pause program execution
        |- STOP: Stop the debug session
        |- WAIT_FOR_PAUSE: Wait until the session pauses (breakpoint hit or paused manually)
        |- DRAIN_EVENTS: Drain tracepoint outputs for the session (breakpoint errors are drained for all actions)
        |
        |Important notes:
        |- If the program is running, use WAIT_FOR_PAUSE or PAUSE before STEP_* / RESUME.
        |- Use a current `sessionId` from `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session stops, times out, or disappears, refresh the session list before the next session-scoped call.
        |- RESUME does NOT set breakpoints. If there are no enabled breakpoints (or none will be hit next), the program may run to completion and the session may stop without pausing.
        |- After RESUME, call WAIT_FOR_PAUSE to confirm the next suspension. If WAIT_FOR_PAUSE times out, consider PAUSE and re-check breakpoints.
        |- `DRAIN_EVENTS` also requires an existing session; do not reuse a stale `sessionId` after the session has terminated.
        |
        |Next call:
        |- After `RESUME`, call `xdebug_control_session(action=WAIT_FOR_PAUSE)`.
        |- After a paused result, call `xdebug_get_stack` / `xdebug_get_frame_values` / `xdebug_evaluate_expression`.
        |
        |Status values in the result:
        |- running: Program is executing
        |- paused: Execution is suspended (breakpoint, step, or manual pause); paused results also include `frameValues`, a current-frame snapshot in `xdebug_get_frame_values(depth=0)` format when available
        |- stopped: Debug session has terminated
        |- `breakpointErrorsTail` is returned for any action
        |- `tracepointOutputsTail` is returned only for `DRAIN_EVENTS`
        |
        |Event support scope:
        |- Breakpoint error and tracepoint output events are currently reported only by JVM-based debuggers (Java, Kotlin, etc.).
        |- On other debugger backends these event tails can be empty even when breakpoints/logging are configured.
    """
    )
    /**
     * Resolves the session, runs one action, then attaches drained events and, for paused results,
     * a current-frame snapshot. Argument checks come before any session lookup.
     */
    suspend fun control_session(
        @McpDescription("Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly one active session exists, it is selected automatically. If multiple sessions are active and sessionId is omitted, the call fails. Default: null.")
        sessionId: String? = null,
        @McpDescription("Action to perform: STEP_INTO, STEP_OVER, STEP_OUT, RESUME, PAUSE, STOP, WAIT_FOR_PAUSE, DRAIN_EVENTS. Event draining is currently populated only by JVM-based debuggers (Java, Kotlin, etc.).")
        action: SessionAction,
        @McpDescription("Timeout in milliseconds to wait for action completion. Guidance: STEP_* / PAUSE usually 5000-15000; WAIT_FOR_PAUSE usually 30000-120000 depending on workload and breakpoints. Default: 30000.")
        timeout: Int = 30000,
        @McpDescription("Maximum number of latest events to drain per event list. For DRAIN_EVENTS this limit is applied independently to breakpointErrorsTail and tracepointOutputsTail. Default: 100.")
        eventsLimit: Int = 100,
        @McpDescription("Compatibility flag. Returned events are always removed from internal buffers, regardless of this value.")
        clearEventsAfterRead: Boolean = true
    ): ControlResult {
        // Zero is allowed; only negative limits are rejected, and this happens before the session
        // is resolved.
        if (eventsLimit < 0) mcpFail("eventsLimit cannot be negative.")

        val project = currentCoroutineContext().getProject()
        val session = resolveSession(project, sessionId)
        // Runs for every action, including the read-only DRAIN_EVENTS, and before the action
        // itself.
        suppressBreakpointAttraction(session)

        val baseResult = when (action) {
            // Stepping and resuming are checked against the suspended state before any command is
            // issued.
            SessionAction.STEP_INTO, SessionAction.STEP_OVER, SessionAction.STEP_OUT -> {
                requireSuspended(session)
                performStep(session, action, timeout)
            }
            SessionAction.RESUME -> {
                requireSuspended(session)
                performResume(session, timeout)
            }
            SessionAction.PAUSE -> {
                // Either flag counts as already paused, so PAUSE fails rather than re-pausing a
                // session that is suspended or paused.
                if (session.isSuspended || session.isPaused) {
                    mcpFail("Session '${session.sessionName}' is already paused.")
                }
                performPause(session, timeout)
            }
            SessionAction.STOP -> performStop(session, timeout)
            SessionAction.WAIT_FOR_PAUSE -> waitForPause(session, timeout)
            SessionAction.DRAIN_EVENTS -> {
                // DRAIN_EVENTS issues no command; it only reports the current state, with a source
                // position only while paused.
                val state = session.sessionState()
                ControlResult(
                    status = state,
                    currentPosition = if (state == SessionState.PAUSED) {
                        session.currentPosition.toSourcePosition()
                    } else {
                        null
                    }
                )
            }
        }

        // Drained after the action, for every action, so errors raised by the step, resume or stop
        // just performed are included.
        val breakpointErrors = drainBreakpointErrors(session, eventsLimit, clearEventsAfterRead)
        // Other actions leave tracepoint outputs buffered and return null for them, so only
        // DRAIN_EVENTS consumes them.
        val tracepointOutputs = if (action == SessionAction.DRAIN_EVENTS) {
            drainTracepointOutputs(session, eventsLimit, clearEventsAfterRead)
        } else {
            null
        }
        // Frame snapshot is best effort: any failure leaves frameValues empty.
        val frameValues = if (baseResult.status != SessionState.PAUSED) {
            null
        } else {
            // Depth 0 matches the xdebug_get_frame_values(depth=0) format promised in the tool
            // description.
            runCatching {
                renderValueTree(getStackFrame(session, null), 0)
            }.getOrNull()
        }

        // Status and position come from the action result; only the event tails and snapshot are
        // added.
        return baseResult.copy(
            frameValues = frameValues,
            breakpointErrors = breakpointErrors,
            tracepointOutputs = tracepointOutputs,
        )
    }

    companion object
}
