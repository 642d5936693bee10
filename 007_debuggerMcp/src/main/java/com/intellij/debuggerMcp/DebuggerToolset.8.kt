package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.BreakpointInfo
import com.intellij.debuggerMcp.model.BreakpointOwner
import com.intellij.debuggerMcp.model.BreakpointsResult
import com.intellij.debuggerMcp.model.RemoveBreakpointResult
import com.intellij.debuggerMcp.model.RunToLineOutcome
import com.intellij.debuggerMcp.model.RunToLineResult
import com.intellij.debuggerMcp.model.SourcePosition
import com.intellij.debuggerMcp.util.requireSuspended
import com.intellij.debuggerMcp.util.resolveSession
import com.intellij.debuggerMcp.util.sessionId
import com.intellij.debuggerMcp.util.suppressBreakpointAttraction
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import com.intellij.mcpserver.project
import com.intellij.mcpserver.mcpFail
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpoint
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * MCP Toolset for debugger operations in IntelliJ IDEA.
 *
 * Provides tools for:
 * - Setting/removing breakpoints
 * - Listing breakpoints
 * - Debug session management (lifecycle, execution control, evaluation, and session/runtime inspection)
 */
class DebuggerToolset : McpToolset {

    companion object

    /**
     * Removes breakpoints filtered by owner and optional selectors.
     *
     * Examples of usage:
     * - remove_breakpoint(filePath="src/main/java/com/example/Main.java", line=10)
     * - remove_breakpoint(owner=USER)
     */
    @McpTool("xdebug_remove_breakpoint")
    @McpDescription(
        """
        |Removes breakpoints filtered by owner and optional selectors.
        |Use this tool to remove previously set breakpoints.
        |
        |Behavior:
        |- `owner` defaults to `agent`.
        |- If only `owner` is provided, removes all breakpoints of that owner.
        |- If `breakpointId` is provided, removes matching breakpoint(s) for the selected owner.
        |- If `filePath`+`line` are provided, removes matching line breakpoint(s) for the selected owner.
        |- If multiple selectors are provided, all of them are combined (logical AND).
        |- Idempotent: removing a non-existing breakpoint returns removed=false.
        |- To remove all breakpoints regardless of owner, call twice: once with `owner=user`, once with `owner=agent`.
        |
        |Next call:
        |- Use `xdebug_list_breakpoints` to verify the remaining set.
    """
    )
    suspend fun remove_breakpoint(
        @McpDescription(description = "Canonical breakpoint ID returned by `xdebug_set_breakpoint` or `xdebug_list_breakpoints`.")
        breakpointId: String? = null,
        @McpDescription(description = "Optional input: Path to the file. Supports project-relative paths, paths with '..', " +
                "absolute paths, archive entries like '/path/lib.jar!/pkg/Foo.class', and URLs such as 'file://', " +
                "'jar://', and 'jrt://'. Any path returned from the other tools can be passed as is (e.g. paths from " +
                "'search_*' tools).")
        filePath: String? = null,
        @McpDescription(description = "Optional input: line number (1-based) of the breakpoint to remove.")
        line: Int? = null,
        @McpDescription(description = "Breakpoint owner filter. Default: agent.")
        owner: BreakpointOwner = BreakpointOwner.AGENT
    ): RemoveBreakpointResult {
        val project = currentCoroutineContext().project
        val manager = XDebuggerManager.getInstance(project).breakpointManager
        // The list is copied up front, so the filtering below works on one fixed set of
        // breakpoints. The no-match result reports the size of that set.
        val allBreakpoints = manager.allBreakpoints.toList()

        // A blank ID is rejected instead of being treated as absent. Otherwise it would silently
        // widen the removal to every breakpoint of the owner.
        if (breakpointId != null && breakpointId.isBlank()) {
            mcpFail("breakpointId cannot be blank.")
        }
        // filePath and line must be given together or both omitted. Comparing the two null checks
        // rejects the case where exactly one of them is null.
        if ((filePath == null) != (line == null)) {
            mcpFail("Provide both filePath and line together.")
        }
        // A line of 0 or less would map to a negative 0-based line after the subtraction below.
        if (line != null && line <= 0) {
            mcpFail("Line number must be positive.")
        }

        // The filter pairs the file URL with a 0-based line, so that it can be compared directly
        // with XBreakpoint.line. For example, line 10 becomes 9.
        val locationFilter = if (filePath != null && line != null) {
            val file = resolveProjectFile(project, filePath)
            file.url to (line - 1)
        } else {
            null
        }

        // The selectors combine with logical AND, and a null selector matches everything. The
        // owner filter always applies, so a single call never removes both agent and user
        // breakpoints.
        val toRemove = allBreakpoints
            .asSequence()
            .filter { matchesOwner(owner, it) }
            .filter { matchesId(breakpointId, it) }
            .filter { matchesLocation(locationFilter, it) }
            .toList()

        // Finding no match is not an error. The call returns removed=false so that repeated
        // removals stay idempotent.
        if (toRemove.isEmpty()) {
            return RemoveBreakpointResult(
                removed = false,
                removedCount = 0,
                breakpointId = breakpointId,
                totalBreakpoints = allBreakpoints.size,
                message = "No matching breakpoint found for owner=${owner.name.lowercase()}.",
            )
        }

        toRemove.forEach(manager::removeBreakpoint)
        // The total is re-read after removal instead of being computed from the snapshot.
        val totalAfterRemoval = manager.allBreakpoints.size
        return RemoveBreakpointResult(
            removed = true,
            removedCount = toRemove.size,
            breakpointId = breakpointId,
            totalBreakpoints = totalAfterRemoval,
            message = "Removed ${toRemove.size} breakpoint(s).",
        )
    }

    /**
     * Lists all breakpoints in the project or in a specific file.
     *
     * Examples of usage:
     * - list_breakpoints()  // All breakpoints
     * - list_breakpoints(filePath="src/main/java/com/example/Main.java")  // Breakpoints in specific file
     */
    @McpTool("xdebug_list_breakpoints")
    @McpDescription(
        """
        |Lists all breakpoints in the project or in a specific file.
        |Use this tool to see all currently set breakpoints and their properties.
        |
        |Tip: Call this before RESUME to confirm there is at least one enabled breakpoint that is expected to be hit next.
        |
        |Behavior:
        |- If `filePath` is provided, returns only breakpoints in that file.
        |- Returns rich attributes for each breakpoint (id, type, file, line, enabled, owner, condition, isLogMessage, isLogStack, temporary, suspendPolicy, hitCount).
        |
        |Next call:
        |- If no suitable breakpoint exists, call `xdebug_set_breakpoint`.
        |- Then continue execution with `xdebug_control_session(action=RESUME)` and `xdebug_control_session(action=WAIT_FOR_PAUSE)`.
    """
    )
    suspend fun list_breakpoints(
        @McpDescription(
            description = "Optional file path to filter breakpoints. Path to the file. Supports project-relative " +
                    "paths, paths with '..', absolute paths, archive entries like '/path/lib.jar!/pkg/Foo.class', " +
                    "and URLs such as 'file://', 'jar://', and 'jrt://'. Any path returned from the other tools can " +
                    "be passed as is (e.g. paths from 'search_*' tools). If not specified, " +
                    "returns all breakpoints. Default: null."
        )
        filePath: String? = null
    ): BreakpointsResult {
        val project = currentCoroutineContext().project
        val manager = XDebuggerManager.getInstance(project).breakpointManager

        // When filePath is null, fileUrl stays null and every breakpoint passes the file filter.
        val fileUrl = filePath?.let { resolveProjectFile(project, it).url }

        val allBreakpoints = manager.allBreakpoints
        val filteredBreakpoints = allBreakpoints
            .asSequence()
            .filter { matchesFileUrl(fileUrl, it) }
            .map { toBreakpointInfo(it) }
            .toList()

        // Both total and enabled count only the filtered breakpoints, not every breakpoint in the
        // project.
        return BreakpointsResult(
            breakpoints = filteredBreakpoints,
            total = filteredBreakpoints.size,
            enabled = filteredBreakpoints.count { it.enabled }
        )
    }

    /**
     * Resumes execution to the target line and waits for the next pause/stop.
     *
     * Examples of usage:
     * - run_to_line(filePath="src/main/java/com/example/Main.java", line=42)
     */
    @McpTool("xdebug_run_to_line")
    @McpDescription(
        """
        |Resumes execution to a target line.
        |Use this tool to run until a specific source position without manually stepping.
        |
        |Preconditions:
        |- Session must be suspended.
        |- Target file/line must be valid.
        |
        |Outcome:
        |- paused: session paused at or after target.
        |- stopped: session terminated before pause.
        |- timeout: no pause/stop within timeout window.
        |
        |Next call:
        |- If paused, call `xdebug_get_stack` / `xdebug_get_frame_values` / `xdebug_evaluate_expression`.
        |- If the session stopped or disappeared, refresh `sessionId` via `xdebug_get_debugger_status` before issuing another session-scoped call.
    """
    )
    suspend fun run_to_line(
        @McpDescription(
            description = "Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or " +
                "`xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh " +
                "the session list before reusing an old ID. Format: uses session name as ID by default; if " +
                "multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly " +
                "one active session exists, it is selected automatically. If multiple sessions are active and " +
                "sessionId is omitted, the call fails. Default: null."
        )
        sessionId: String? = null,
        @McpDescription(description = "Target source file path. Path to the file. Supports project-relative paths, " +
                "paths with '..', absolute paths, archive entries like '/path/lib.jar!/pkg/Foo.class', and URLs such " +
                "as 'file://', 'jar://', and 'jrt://'. Any path returned from the other tools can be passed as is " +
                "(e.g. paths from 'search_*' tools).")
        filePath: String,
        @McpDescription(description = "Target line number (1-based).")
        line: Int,
        @McpDescription(description = "Timeout in milliseconds waiting for paused/stopped result. Default: 30000.")
        timeout: Int = 30000
    ): RunToLineResult {
        // The line is validated before any session or file is resolved, so bad input fails without
        // touching the debugger.
        if (line <= 0) {
            mcpFail("Line number must be positive.")
        }

        val project = currentCoroutineContext().project
        val session = resolveSession(project, sessionId)
        session.requireSuspended()
        session.suppressBreakpointAttraction()

        val file = resolveProjectFile(project, filePath)
        // The tool takes a 1-based line, while the position is 0-based. For example, line 42
        // becomes 41.
        val targetPosition = XDebuggerUtil.getInstance().createPosition(file, line - 1)
            ?: mcpFail("Cannot create run-to-line position for $filePath:$line.")

        // The listener is registered before runToPosition is issued so that a pause or stop
        // arriving right after the call is not missed. CompletableDeferred.complete ignores every
        // call after the first, so only the earliest pause or stop event decides the outcome.
        val outcome = CompletableDeferred<RunToLineOutcome>()
        // Completes the outcome with the first pause or stop event of the session
        val listener = object : XDebugSessionListener {
            override fun sessionPaused() {
                outcome.complete(RunToLineOutcome.PAUSED)
            }

            override fun sessionStopped() {
                outcome.complete(RunToLineOutcome.STOPPED)
            }
        }

        session.addSessionListener(listener)
        try {
            // runToPosition is dispatched on the EDT, and the wait for the outcome happens outside
            // that block.
            withContext(Dispatchers.EDT) {
                session.runToPosition(targetPosition, false)
            }

            // withTimeoutOrNull yields null when the window elapses, and that null is mapped to
            // TIMEOUT. With the default of 30000 ms the wait lasts at most 30 seconds.
            val finalStatus = withTimeoutOrNull(timeout.toDuration(DurationUnit.MILLISECONDS)) {
                outcome.await()
            } ?: RunToLineOutcome.TIMEOUT

            // A position is reported only for PAUSED, because a stopped or timed-out session has
            // no current frame to read.
            val finalPosition = if (finalStatus == RunToLineOutcome.PAUSED) {
                session.currentPosition.toSourcePosition()
            } else {
                null
            }

            return RunToLineResult(
                sessionId = session.sessionId(),
                status = finalStatus,
                position = finalPosition,
                message = if (finalStatus == RunToLineOutcome.TIMEOUT) {
                    "Timeout waiting for run_to_line result after ${timeout}ms."
                } else {
                    null
                }
            )
        } finally {
            // The listener is removed on every exit path, including timeout and failure. A later
            // pause therefore cannot complete an outcome that nobody awaits any more.
            session.removeSessionListener(listener)
        }
    }

    /**
     * Every breakpoint belongs to exactly one owner, decided only by the agent marker. A
     * breakpoint without the marker counts as USER.
     */
    private fun matchesOwner(owner: BreakpointOwner, breakpoint: XBreakpoint<*>): Boolean {
        val agentBreakpoint = breakpoint.hasAgentBreakpointMarker()
        return when (owner) {
            BreakpointOwner.AGENT -> agentBreakpoint
            BreakpointOwner.USER -> !agentBreakpoint
        }
    }

    private fun matchesId(breakpointId: String?, breakpoint: XBreakpoint<*>): Boolean {
        return breakpointId == null || breakpoint.toBreakpointId() == breakpointId
    }

    /**
     * A null filter matches every breakpoint. Otherwise both the file URL and the 0-based line
     * must match.
     */
    private fun matchesLocation(locationFilter: Pair<String, Int>?, breakpoint: XBreakpoint<*>): Boolean {
        return matchesFileUrl(locationFilter?.first, breakpoint) &&
                (locationFilter == null || breakpoint.line == locationFilter.second)
    }

    private fun matchesFileUrl(filterFileUrl: String?, breakpoint: XBreakpoint<*>): Boolean {
        if (filterFileUrl == null) {
            return true
        }

        val breakpointFileUrl = breakpoint.sourcePosition?.file?.url
        return breakpointFileUrl == filterFileUrl ||
            breakpointFileUrl?.substringBefore("#") == filterFileUrl.substringBefore("#")
    }

    /**
     * The breakpoint line is 0-based and is reported 1-based, so 9 becomes 10. Only breakpoints of
     * AgentRuntimeBreakpointType are reported as temporary.
     */
    private fun toBreakpointInfo(breakpoint: XBreakpoint<*>): BreakpointInfo {
        return BreakpointInfo(
            breakpointId = breakpoint.toBreakpointId(),
            type = breakpoint.type.id,
            file = breakpoint.sourcePosition?.file?.url,
            line = breakpoint.line + 1,
            enabled = breakpoint.isEnabled,
            owner = breakpoint.blueprintOwnerLabel(),
            condition = breakpoint.conditionExpression?.expression,
            isLogMessage = breakpoint.isLogMessage,
            isLogStack = breakpoint.isLogStack,
            temporary = breakpoint.type is AgentRuntimeBreakpointType,
            suspendPolicy = breakpoint.suspendPolicy.name.lowercase(),
            hitCount = breakpoint.hitCount
        )
    }

    /**
     * A null position, or a position with missing parts, yields an empty file, line 1 and offset
     * 0, so the result never holds a null.
     */
    private fun XSourcePosition?.toSourcePosition(): SourcePosition {
        return SourcePosition(
            file = this?.file?.url ?: "",
            line = (this?.line ?: 0) + 1,
            offset = this?.offset ?: 0
        )
    }

    private fun resolveProjectFile(project: Project, filePath: String): VirtualFile {
        // An unresolvable path ends the tool call through mcpFail instead of returning null.
        return resolveVirtualFile(project, filePath) ?: mcpFail("File not found: $filePath")
    }

}
