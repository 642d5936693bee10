/*
 * Exposes the IDE debugger to MCP clients as suspendable tools for starting sessions, stepping and
 * pausing them, reading threads, stacks and values, evaluating and assigning expressions, and
 * managing breakpoints. Each tool reads the project from the coroutine context, resolves its
 * session or breakpoints, and checks preconditions such as a suspended session before touching
 * debugger state. Callback-style debugger APIs are bridged into coroutines with
 * CompletableDeferred or suspendCancellableCoroutine, and mutating calls are issued on the EDT.
 * Clients see 1-based lines while the debugger stores 0-based ones, so each boundary adds or
 * subtracts one. Breakpoints touched by set_breakpoint carry mcpBreakpointMarker, which makes them
 * AGENT-owned for listing and removal.
 */
package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.BreakpointInfo
import com.intellij.debuggerMcp.model.BreakpointOwner
import com.intellij.debuggerMcp.model.BreakpointSuspendPolicy
import com.intellij.debuggerMcp.model.BreakpointsResult
import com.intellij.debuggerMcp.model.ControlResult
import com.intellij.debuggerMcp.model.DebugStatusResult
import com.intellij.debuggerMcp.model.DebuggerEventEntry
import com.intellij.debuggerMcp.model.FrameInfo
import com.intellij.debuggerMcp.model.RemoveBreakpointResult
import com.intellij.debuggerMcp.model.RunToLineOutcome
import com.intellij.debuggerMcp.model.RunToLineResult
import com.intellij.debuggerMcp.model.SessionAction
import com.intellij.debuggerMcp.model.SessionState
import com.intellij.debuggerMcp.model.SessionStatusInfo
import com.intellij.debuggerMcp.model.SetBreakpointResult
import com.intellij.debuggerMcp.model.SetVariableResult
import com.intellij.debuggerMcp.model.SourcePosition
import com.intellij.debuggerMcp.model.StackResult
import com.intellij.debuggerMcp.model.StartDebuggerSessionResult
import com.intellij.debuggerMcp.model.ThreadInfo
import com.intellij.debuggerMcp.model.ThreadsResult
import com.intellij.debuggerMcp.util.McpBreakpointMarker
import com.intellij.debuggerMcp.util.canonicalBreakpointId
import com.intellij.debuggerMcp.util.computeChildrenAsync
import com.intellij.debuggerMcp.util.computeExecutionStacksAsync
import com.intellij.debuggerMcp.util.computePresentationAsync
import com.intellij.debuggerMcp.util.computeStackFramesAsync
import com.intellij.debuggerMcp.util.findChildByName
import com.intellij.debuggerMcp.util.findLineBreakpointType
import com.intellij.debuggerMcp.util.getChildNames
import com.intellij.debuggerMcp.util.getFramePresentation
import com.intellij.debuggerMcp.util.getSessionEvents
import com.intellij.debuggerMcp.util.getStackFrame
import com.intellij.debuggerMcp.util.mcpBreakpointMarker
import com.intellij.debuggerMcp.util.performPause
import com.intellij.debuggerMcp.util.performResume
import com.intellij.debuggerMcp.util.performStep
import com.intellij.debuggerMcp.util.performStop
import com.intellij.debuggerMcp.util.renderNameAndPresentation
import com.intellij.debuggerMcp.util.renderValueTree
import com.intellij.debuggerMcp.util.renderValueWithTree
import com.intellij.debuggerMcp.util.requireSuspended
import com.intellij.debuggerMcp.util.resolveSession
import com.intellij.debuggerMcp.util.resolveSessionOrNull
import com.intellij.debuggerMcp.util.sessionId
import com.intellij.debuggerMcp.util.suppressBreakpointAttraction
import com.intellij.debuggerMcp.util.suppressBreakpointAttractionCallback
import com.intellij.debuggerMcp.util.waitForPause
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import com.intellij.mcpserver.getProject
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.project
import com.intellij.mcpserver.util.executeRunConfiguration
import com.intellij.mcpserver.util.looksLikeVfsUrl
import com.intellij.mcpserver.util.resolveInProject
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.SuspendPolicy
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.evaluation.EvaluationMode
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueContainer
import com.intellij.xdebugger.frame.XValueModifier
import java.nio.file.Path
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * MCP Toolset for debugger operations in IntelliJ IDEA.
 *
 * Provides tools for:
 * - Setting/removing breakpoints
 * - Listing breakpoints
 * - Debug session management (lifecycle, execution control, evaluation, and session/runtime inspection)
 *
 * MCP tools for evaluating expressions in a debug session and listing debug sessions.
 *
 * MCP tools that change state in an active debugger session.
 */
@Suppress("unused")
class DebuggerToolset : McpToolset {
    /**
     * DEFAULT_TIMEOUT (60 000) and DEFAULT_START_GRACE_WAIT_MS (2 000) supply the defaults of
     * start_debugger_session. Both values are in milliseconds, matching the Int parameters they
     * initialise.
     */
    companion object {

        private const val DEFAULT_TIMEOUT = 60_000
        private const val DEFAULT_CONTROL_TIMEOUT = 30_000
        private const val DEFAULT_START_GRACE_WAIT_MS = 2_000
        private const val DEFAULT_THREADS_LIMIT = 50
        private const val MAX_THREADS_LIMIT = 200
        private const val DEFAULT_STACK_LIMIT = 200
        private const val DEFAULT_EVENTS_LIMIT = 100

        private const val SESSION_ID_DESCRIPTION =
            "Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. " +
                    "If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. " +
                    "Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. " +
                    "If null and exactly one active session exists, it is selected automatically. " +
                    "If multiple sessions are active and sessionId is omitted, the call fails. Default: null."
        private const val FRAME_INDEX_DESCRIPTION =
            "Stack frame index as integer (0 = top frame). Obtain this from the current paused `xdebug_get_stack` result; " +
                    "do not reuse a cached frame index after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any change in paused location. " +
                    "If null, uses the top frame. Default: null."
        private const val PAGE_OFFSET_DESCRIPTION = "Page offset. Default: 0."
        private const val BREAKPOINT_ID_DESCRIPTION =
            "Canonical breakpoint ID returned by `xdebug_set_breakpoint` or `xdebug_list_breakpoints`."
        private const val SET_BREAKPOINT_ID_DESCRIPTION =
            "Canonical breakpoint ID returned by `xdebug_set_breakpoint` or `xdebug_list_breakpoints`. " +
                    "If provided, the tool runs in ID mode. Omit this or pass null in location mode; " +
                    "do not use placeholder strings such as empty string or fake path-like values. Default: null."
        private const val CURRENT_VALUE_PATH_DESCRIPTION =
            "Use exact node names from the current paused `xdebug_get_frame_values` / `xdebug_get_value_by_path` output " +
                    "and refresh stale path tokens after the paused location changes."
        private const val GET_VALUE_BY_PATH_PARAMETER_DESCRIPTION =
            "List of child names to navigate through, e.g. ['myObject', 'field', 'subField'] or ['items', '[0]', 'name']. " +
                    CURRENT_VALUE_PATH_DESCRIPTION
        private const val SET_VARIABLE_PATH_DESCRIPTION =
            "Path to target value, same format as `xdebug_get_value_by_path`. " + CURRENT_VALUE_PATH_DESCRIPTION
    }

    /**
     * Launches through executeRunConfiguration, which waits up to timeout for the session and
     * yields its id, captured output and, when already known, the exit code. After the optional
     * grace delay, the session is looked up by id again. The returned state therefore reflects
     * what happened during the delay, such as hitting a first breakpoint or finishing, rather than
     * the instant of launch.
     */
    @McpTool(name = "xdebug_start_debugger_session")
    @McpDescription(
        """
        |Start a debugger session for either an existing run configuration by name or a code location
        |(`filePath` + `line`) in the current project.
        |Use this tool to start a debugger session.
        |Use this tool with either an existing run configuration name, or with `filePath` + `line`.
        |When using `filePath` + `line`, a line with a runnable method such as `main`, a test, or another executable
        |entry point will almost always work. If you are unsure which line to use, `get_run_configurations`
        |can help discover runnable locations in the file.
        |The session will be started and you can then use other debugger tools to control execution.
        |
        |Preconditions:
        |- When using `configurationName`, pass the exact existing run configuration name; do not pass a test method name or other derived target identifier.
        |- When using `filePath` + `line`, point at a runnable code location such as `main`, a test, or another executable entry point.
        |- Set at least one breakpoint first; otherwise the program may run to completion without pausing.
        |- Pass either `configurationName`, or `filePath` together with `line`. These modes are mutually exclusive.
        |
        |Behavior:
        |- Waits for session creation up to `timeout`.
        |- Applies a grace wait (`graceWaitMs`) after the session starts and returns refreshed state.
        |- Optional launch overrides (`programArguments`, `workingDirectory`, `envs`) are applied only for this debug launch and are not persisted.
        |- `get_run_configurations` is the source of truth for override support: only pass launch overrides when the selected run configuration reports `supportsDynamicLaunchOverrides=true`.
        |- Do not pass these override parameters unless you explicitly need to change the configured launch values for this debug launch.
        |- Missing/null override parameters keep existing run configuration values unchanged.
        |- For string overrides (`programArguments`, `workingDirectory`), missing/null or empty string (`""`) keeps the existing value unchanged.
        |- Pass a whitespace-only string such as `" "` to clear an existing value for this debug launch.
        |
        |Next call:
        |- `xdebug_control_session(action=WAIT_FOR_PAUSE)` to wait for first suspension.
        |- After pause, call `xdebug_get_stack` and `xdebug_get_frame_values` (or `xdebug_evaluate_expression`) for runtime evidence.
        |
        |Returns a flat result with debugger session metadata plus the execution snapshot fields from the launch:
        |- `sessionId`, `name`, `status`, and optional `runConfigurationName`
        |- `output` preview and optional `fullOutputPath`
        |- optional `exitCode` when process termination is already known
    """
    )
    suspend fun start_debugger_session(
        @McpDescription("Name of the existing run configuration to debug.")
        configurationName: String? = null,
        @McpDescription("File path relative to the project root. Provide together with `line` to start debugging from a code location.")
        filePath: String? = null,
        @McpDescription("1-based line number for `filePath`. Provide together with `filePath` and do not combine with `configurationName`.")
        line: Int? = null,
        @McpDescription("Timeout in milliseconds to wait for the debug session to start. Default: 60000.")
        timeout: Int = DEFAULT_TIMEOUT,
        @McpDescription("Grace wait in milliseconds after session starts to refresh state. Default: 2000.")
        graceWaitMs: Int = DEFAULT_START_GRACE_WAIT_MS,
        @McpDescription(
            "Optional program arguments override for this launch only. " +
                    "Pass this only when the selected run configuration reports `supportsDynamicLaunchOverrides=true` in `get_run_configurations`. " +
                    "Missing/null or empty string keeps the existing value; whitespace-only string clears it."
        )
        programArguments: String? = null,
        @McpDescription(
            "Optional working directory override for this launch only. " +
                    "Pass this only when the selected run configuration reports `supportsDynamicLaunchOverrides=true` in `get_run_configurations`. " +
                    "Missing/null or empty string keeps the existing value; whitespace-only string clears it."
        )
        workingDirectory: String? = null,
        @McpDescription(
            "Optional environment variable overrides for this launch only. " +
                    "Pass this only when the selected run configuration reports `supportsDynamicLaunchOverrides=true` in `get_run_configurations`. " +
                    "Missing/null keeps existing env unchanged; when provided, values are merged over existing env."
        )
        envs: Map<String, String>? = null,
    ): StartDebuggerSessionResult {
        val project = currentCoroutineContext().getProject()

        // The callback is created before launching because it is handed into the launch itself,
        // and no session object exists yet at this point.
        val callback = project.suppressBreakpointAttractionCallback()

        // The positional arguments follow the launcher's parameter order: configuration name, then
        // file path and line for the two targeting modes, the wait timeout, a boolean, the three
        // per-launch overrides, another boolean and the callback. Swapping same-typed neighbours,
        // such as the two Strings or the two Booleans, would compile but change the launch.
        val executionResult = executeRunConfiguration(
            configurationName,
            filePath,
            line,
            timeout,
            false,
            programArguments,
            workingDirectory,
            envs,
            true,
            callback,
        )
        val sessionId = executionResult.sessionId

        // Give the freshly started session time to settle before reading its state
        if (graceWaitMs > 0) {
            delay(graceWaitMs.toDuration(DurationUnit.MILLISECONDS))
        }

        // A session that can no longer be found after the delay is reported as STOPPED. This
        // happens, for example, when the program finished without pausing. The launch id doubles
        // as the name because there is no session object to read a name from, while output and
        // exit code still come from the launch.
        val session = resolveSessionOrNull(project, sessionId)
        if (session == null) {
            return StartDebuggerSessionResult(
                sessionId = sessionId,
                name = sessionId,
                state = SessionState.STOPPED,
                runConfigurationName = configurationName,

                exitCode = executionResult.exitCode,
                output = executionResult.output,
                fullOutputPath = executionResult.outputPath?.toString(),
            )
        }
        // Applied to the live session once it is known, in addition to the callback passed at
        // launch.
        session.suppressBreakpointAttraction()

        // The run configuration name is read from the session's execution environment when one is
        // present. Otherwise it falls back to the name the caller passed, which may be null when
        // the session was started from filePath and line.
        return StartDebuggerSessionResult(
            sessionId = session.sessionId(),
            name = session.sessionName,
            state = session.sessionState(),
            runConfigurationName = session.executionEnvironment?.runnerAndConfigurationSettings?.name
                ?: configurationName,

            exitCode = executionResult.exitCode,
            output = executionResult.output,
            fullOutputPath = executionResult.outputPath?.toString(),
        )
    }

    /**
     * Dispatches one SessionAction to its perform helper and then decorates the result with
     * drained event tails and, when paused, a depth-0 snapshot of the top frame. The when over
     * action lists every value, so adding a SessionAction value fails compilation here until it is
     * handled.
     */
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
        // eventsLimit is checked before the session is resolved, so a negative limit fails even
        // when the session id is stale.
        if (eventsLimit < 0) mcpFail("eventsLimit cannot be negative.")

        val project = currentCoroutineContext().getProject()
        val session = resolveSession(project, sessionId)
        // This runs for every action, including DRAIN_EVENTS and WAIT_FOR_PAUSE, and before the
        // action itself.
        suppressBreakpointAttraction(session)

        val baseResult = when (action) {
            // Stepping requires a suspended session. requireSuspended fails the call otherwise, so
            // no step request reaches a running process.
            SessionAction.STEP_INTO, SessionAction.STEP_OVER, SessionAction.STEP_OUT -> {
                requireSuspended(session)
                performStep(session, action, timeout)
            }
            // RESUME has the same precondition as stepping. A running session must first be paused
            // or waited on.
            SessionAction.RESUME -> {
                requireSuspended(session)
                performResume(session, timeout)
            }
            SessionAction.PAUSE -> {
                // Either flag counts as paused, the same rule sessionState uses. A second PAUSE is
                // rejected instead of being sent to the debugger again.
                if (session.isSuspended || session.isPaused) {
                    mcpFail("Session '${session.sessionName}' is already paused.")
                }
                performPause(session, timeout)
            }
            // STOP and WAIT_FOR_PAUSE have no state precondition here. Stopping applies in any
            // state, and waiting is how a running session is observed until it suspends.
            SessionAction.STOP -> performStop(session, timeout)
            SessionAction.WAIT_FOR_PAUSE -> waitForPause(session, timeout)
            // DRAIN_EVENTS performs no debugger action. It only reports the current state, and a
            // position only while paused, so the event tails below have a result to attach to.
            SessionAction.DRAIN_EVENTS -> {
                val state = session.sessionState()
                ControlResult(
                    status = state,
                    newPosition = if (state == SessionState.PAUSED) {
                        session.currentPosition.toSourcePosition()
                    } else {
                        null
                    }
                )
            }
        }

        // Breakpoint errors are drained after the action has run, so errors raised by a step or
        // resume in this same call are included.
        val breakpointErrors = drainBreakpointErrors(session, eventsLimit, clearEventsAfterRead)
        // Tracepoint output is drained only for DRAIN_EVENTS. For other actions the field is null
        // rather than an empty list, which separates "not requested" from "nothing logged".
        val tracepointOutputs = if (action == SessionAction.DRAIN_EVENTS) {
            drainTracepointOutputs(session, eventsLimit, clearEventsAfterRead)
        } else {
            null
        }
        // Frame snapshot is best effort: any failure leaves frameValues empty.
        val frameValues = if (baseResult.status != SessionState.PAUSED) {
            null
        } else {
            runCatching {
                // A null frame index selects the default frame, and depth 0 lists the frame's
                // values without expanding children. This keeps the snapshot in the same shape as
                // xdebug_get_frame_values with depth 0.
                renderValueTree(getStackFrame(session, null), 0)
            }.getOrNull()
        }

        // The copy keeps status and position from the action's own result and fills in only the
        // three decoration fields.
        return baseResult.copy(
            frameValues = frameValues,
            breakpointErrorsTail = breakpointErrors,
            tracepointOutputsTail = tracepointOutputs,
        )
    }

    // ==================== Threads ====================

    /**
     * Gets the list of threads in the debug session.
     *
     * @param sessionId Optional session ID. If null, uses current active session.
     * @return List of thread information
     */
    @McpTool(name = "xdebug_get_threads")
    @McpDescription(
        description = """
        |Returns the list of threads in the debug session.
        |Use this tool to see all threads and their current status.
        |
        |Preconditions:
        |- Session must be suspended.
        |
        |Next call:
        |- Use `xdebug_get_stack` for the selected thread.
        |
        |Pagination:
        |- `offset`/`limit` are applied after collecting all stacks.
        |
        |Ordering:
        |- Active thread first.
        |- Remaining threads are sorted by descending stack depth.
        |
        |Schema fields: id, name, state, isCurrent, additionalInfo, additionalInfoTooltip, frameCount.
        |`additionalInfo`/`additionalInfoTooltip` use additional display info when available.
    """
    )
    /**
     * Pages over every execution stack of the current suspend context. All stacks are collected
     * and each one's frames are counted before offset and limit apply. The cost of a call
     * therefore grows with the number of threads and their depths, not with the page size.
     */
    suspend fun get_threads(
        @McpDescription("Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly one active session exists, it is selected automatically. If multiple sessions are active and sessionId is omitted, the call fails. Default: null.")
        sessionId: String? = null,
        @McpDescription("Page size. Default: 50, max: 200.")
        limit: Int = 50,
        @McpDescription("Page offset. Default: 0.")
        offset: Int = 0
    ): ThreadsResult {
        if (offset < 0) mcpFail("Offset cannot be negative.")
        if (limit <= 0) mcpFail("Limit must be positive.")
        // Limits above 200 are reduced, and the reduced value is echoed in the result so callers
        // can see the effective page size. For example, limit=500 returns at most 200 threads,
        // with 200 reported as the limit.
        val normalizedLimit = limit.coerceAtMost(200)
        val project = currentCoroutineContext().project
        val session = resolveSession(project, sessionId)

        requireSuspended(session)

        // A suspended session can still lack a suspend context. Without one there are no stacks to
        // list, so the call fails rather than returning an empty page.
        val suspendContext = session.suspendContext
            ?: mcpFail("No suspend context available. The session may not be properly suspended.")

        // Collect all execution stacks of the suspend context
        val rawStacks = computeExecutionStacksAsync(suspendContext)

        // The active stack is compared by identity against the computed stacks below, because it
        // may or may not be among them.
        val activeStack = suspendContext.activeExecutionStack

        // This flag only sizes the list. When the active stack is absent from rawStacks it is
        // added in addition to them, so the list needs one more slot.
        val activeInRawStacks = activeStack != null && rawStacks.any { it === activeStack }
        val orderedStacks = ArrayList<XExecutionStack>(
            rawStacks.size + if (activeStack != null && !activeInRawStacks) 1 else 0
        )
        // The active stack is added first and then skipped in the loop by identity. It therefore
        // appears exactly once, whether or not rawStacks contained it.
        if (activeStack != null) orderedStacks.add(activeStack)
        rawStacks.forEach { stack ->
            if (stack !== activeStack) orderedStacks.add(stack)
        }

        // This local holder pairs a stack with its frame count and its position in orderedStacks.
        // The position breaks ties so that stacks of equal depth keep their incoming order.
        class StackEntry(val stack: XExecutionStack, val frameCount: Int?, val index: Int, val isActive: Boolean)

        // Counting frames collects every frame of every stack. A stack whose frames cannot be
        // computed gets a null count instead of failing the whole listing.
        val entries = orderedStacks.mapIndexed { idx, stack ->
            val count = try {
                stack.countStackFrames()
            } catch (_: Throwable) {
                null
            }
            StackEntry(stack, count, idx, stack == activeStack)
        }

        // Active stack first, then deeper stacks first, then original order
        val sortedEntries = entries.sortedWith { a, b ->
            when {
                // The active stack wins over everything else, whatever its depth.
                a.isActive != b.isActive -> if (a.isActive) -1 else 1
                else -> {
                    // Unknown counts compare as -1, so stacks whose depth could not be computed
                    // sort after every stack with a known depth. Example: active A(5), then B(10),
                    // C(null), D(10) in that order sorts to A, B, D, C. A is first as the active
                    // stack, B comes before D by original index, and C is last.
                    val byDepth = (b.frameCount ?: -1).compareTo(a.frameCount ?: -1)
                    if (byDepth != 0) byDepth else a.index.compareTo(b.index)
                }
            }
        }

        val allThreadInfos = sortedEntries.map { entry ->
            val stack = entry.stack
            val count = entry.frameCount
            // Blank display text and tooltips become null, so clients see these fields only when
            // there is something to show.
            val additionalInfo = stack.additionalDisplayInfo?.text?.takeIf { it.isNotBlank() }
            val additionalInfoTooltip = stack.additionalDisplayInfo?.tooltip?.takeIf { it.isNotBlank() }
            // The display name is used as both id and name, and get_stack matches its threadId
            // against that same display name. The active stack is reported as "paused" and every
            // other stack as "suspended".
            ThreadInfo(
                id = stack.displayName,
                name = stack.displayName,
                state = if (stack == activeStack) "paused" else "suspended",
                isCurrent = stack == activeStack,
                additionalInfo = additionalInfo,
                additionalInfoTooltip = additionalInfoTooltip,
                frameCount = count
            )
        }

        // An offset past the end yields an empty page. The total is counted before paging: 120
        // threads with offset=100 and limit=50 give 20 entries and a total of 120.
        val page = allThreadInfos.drop(offset).take(normalizedLimit)
        return ThreadsResult(page, offset, normalizedLimit, allThreadInfos.size)
    }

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
    /**
     * Picks the requested thread by display name, or the active stack when none is given, then
     * pages over that stack's full frame list.
     */
    suspend fun get_stack(
        @McpDescription("Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly one active session exists, it is selected automatically. If multiple sessions are active and sessionId is omitted, the call fails. Default: null.") sessionId: String? = null,
        @McpDescription("Thread ID to get stack for. This value should come from `xdebug_get_threads` and matches the debugger thread display name, not an opaque numeric ID. If not specified, uses the current/active thread. Default: null.") threadId: String? = null,
        @McpDescription("Max frames to return. Default: 200.") limit: Int = 200,
        @McpDescription("Page offset. Default: 0.") offset: Int = 0
    ): StackResult {
        if (offset < 0) mcpFail("Offset cannot be negative.")
        if (limit <= 0) mcpFail("Limit must be positive.")

        val session = resolveSession(currentCoroutineContext().project, sessionId)
        requireSuspended(session)

        val suspendContext = session.suspendContext ?: mcpFail("No suspend context available.")
        // A blank threadId is treated like an absent one and falls back to the active stack.
        // Otherwise the first stack whose display name equals it is used, and the failure message
        // lists every available name.
        val targetStack = if (!threadId.isNullOrBlank()) {
            val allStacks = suspendContext.computeExecutionStacksAsync()
            allStacks.find { it.displayName == threadId } ?: mcpFail(
                "Thread '$threadId' not found. Available threads: ${allStacks.map { it.displayName }}"
            )
        } else {
            suspendContext.activeExecutionStack ?: mcpFail("No active execution stack available.")
        }

        // collectStackFrames puts the top frame first, which is what makes absolute index 0 the
        // current frame below.
        val allFrames = targetStack.collectStackFrames()
        val frames = allFrames.drop(offset).take(limit).mapIndexed { idx, frame ->
            val actualIndex = offset + idx
            val pos = frame.sourcePosition
            // file is the raw VFS URL, and line is converted from the debugger's 0-based number. A
            // frame without a source position yields null for both. isCurrent holds only for
            // absolute index 0, so every frame on a page with a positive offset reports false.
            FrameInfo(
                index = actualIndex,
                file = pos?.file?.url,
                line = pos?.line?.plus(1),
                isCurrent = actualIndex == 0,
                presentation = frame.getFramePresentation()
            )
        }

        // totalFrames is the unpaged size, which lets callers compute the next offset.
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
    /**
     * Renders the chosen frame's values as a tree down to depth. With depth 0, only the frame's
     * own values are listed, none of them expanded.
     */
    suspend fun get_frame_values(
        @McpDescription("Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly one active session exists, it is selected automatically. If multiple sessions are active and sessionId is omitted, the call fails. Default: null.") sessionId: String? = null,
        @McpDescription("Stack frame index as integer (0 = top frame). Obtain this from the current paused `xdebug_get_stack` result; do not reuse a cached frame index after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any change in paused location. If null, uses the top frame. Default: null.") frameIndex: Int? = null,
        @McpDescription("Maximum depth for expanding nested objects (0 = no children (only frame variables), 1 = variables with first level children, 2 = two levels of children, etc.). Default: 0.") depth: Int = 0
    ): String {
        // The depth check runs before the session lookup, so an invalid depth fails without
        // touching the debugger.
        if (depth < 0) mcpFail("Depth cannot be negative.")
        val session = resolveSession(currentCoroutineContext().project, sessionId)
        requireSuspended(session)

        // frameIndex is handed to getStackFrame unchanged, null included, and that helper selects
        // the frame.
        val frame = session.getStackFrame(frameIndex)
        return frame.renderValueTree(depth)
    }

    @McpTool(name = "xdebug_get_value_by_path")
    @McpDescription(description = """
        |Gets the value of a nested object by following a path of property names.
        |Use this tool to drill down into complex objects and inspect their nested properties.
        |
        |Preconditions:
        |- Session must be suspended.
        |- Path must be non-empty and refer to names visible in the selected frame/object.
        |
        |The result is returned as:
        |- depth == 0: just the presentation of the value at the specified path
        |- depth > 0: the presentation of the value plus a pseudo-graphics tree of its children up to the requested depth
        |
        |Example: To get the value of obj.field.subField, use path = ["obj", "field", "subField"].
        |For array/list indexers, pass the index token as a regular path element (child name), e.g.
        |items[0].name -> path = ["items", "[0]", "name"].
        |Use exact child names from the current paused `xdebug_get_frame_values` / previous `xdebug_get_value_by_path` output
        |because index node names may differ by language/debugger (for example, "[0]" vs "0").
        |Refresh `path` tokens after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any other change in paused location.
        |
        |Next call:
        |- Use another `xdebug_get_value_by_path` call to continue drilling deeper.
        |- Use `xdebug_evaluate_expression` when direct name-path navigation is insufficient.
    """)
    /**
     * Walks from the selected frame through the child named by each path token, then renders the
     * final value, optionally with its subtree.
     */
    suspend fun get_value_by_path(
        @McpDescription(description = "Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly one active session exists, it is selected automatically. If multiple sessions are active and sessionId is omitted, the call fails. Default: null.")
        sessionId: String? = null,
        @McpDescription(description = "Stack frame index as integer (0 = top frame). Obtain this from the current paused `xdebug_get_stack` result; do not reuse a cached frame index after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any change in paused location. If null, uses the top frame. Default: null.")
        frameIndex: Int? = null,
        @McpDescription(description = "List of child names to navigate through, e.g. ['myObject', 'field', 'subField'] or ['items', '[0]', 'name']. Use exact node names from the current paused `xdebug_get_frame_values` / `xdebug_get_value_by_path` output and refresh stale path tokens after the paused location changes.")
        path: List<String>,
        @McpDescription(description = "Maximum depth for expanding children of the resolved value (0 = value only, 1 = immediate children, 2 = children + grandchildren, etc.). Default: 0.")
        depth: Int = 0,
    ): String {
        // Both argument checks run before the session lookup, so invalid input fails without
        // contacting the debugger.
        if (path.isEmpty()) mcpFail("Path cannot be empty. Provide at least one property name.")
        if (depth < 0) mcpFail("Depth cannot be negative.")

        val project = currentCoroutineContext().project
        val session = resolveSession(project, sessionId)
        requireSuspended(session)
        val frame = getStackFrame(session, frameIndex)

        // The walk starts at the frame, which is a container but not a value. The first level
        // therefore skips the presentation step below.
        var currentContainer: XValueContainer = frame
        for ((level, name) in path.withIndex()) {
            // Values need their presentation computed before their children can be listed
            if (currentContainer is XValue) {
                computePresentationAsync(currentContainer)
            }
            // Children are recomputed at every level and nothing is cached between calls, so
            // tokens are matched against the current paused state. Example: for the path items,
            // [0], name, items is found among the frame's values, then [0] among its children,
            // then name among those. A failure reports the 0-based level and the names available
            // there.
            val children = computeChildrenAsync(currentContainer)
            val childValue = findChildByName(children, name)
                ?: mcpFail("Property '$name' not found at path level $level. Available properties: ${getChildNames(children)}")
            currentContainer = childValue
        }

        // The path is non-empty, so the loop has replaced the frame with at least one child. This
        // cast checks only that the last child is a value.
        val resolvedValue = currentContainer as? XValue
            ?: mcpFail("Resolved container at path '${path.joinToString(".")}' is not a value.")

        // The last path token becomes the display name of the rendered value.
        val rendered = renderNameAndPresentation(path.last(), resolvedValue)
        // Children are computed only when they will be shown, which means depth above 0 and a
        // presentation that reports children. Otherwise renderValueWithTree receives null.
        val childList = if (depth > 0 && rendered.presentation.hasChildren) {
            computeChildrenAsync(resolvedValue)
        } else {
            null
        }
        return renderValueWithTree(rendered, resolvedValue, depth, childList)
    }

    //region Evaluate Expression
    @McpTool("xdebug_evaluate_expression")
    @McpDescription(
        """
        |Evaluates an expression in the context of the current stack frame.
        |Use this tool to compute values, call methods, or inspect expressions during debugging.
        |
        |Preconditions:
        |- Session must be suspended.
        |- Evaluation must be supported for the selected frame/language.
        |- `expression` must be a valid expression in the language of the current frame.
        |
        |The result is returned as:
        |- depth == 0: just the presentation of the evaluated expression
        |- depth > 0: the presentation plus a pseudo-graphics tree of its children up to the requested depth
        |
        |Input rules:
        |- Pass raw expression text exactly as the debugger evaluator should parse it.
        |- Do not pass JSON-escaped payloads or literal escape sequences such as `\\"text\\"`.
        |
        |Next call:
        |- If expression confirms hypothesis, continue with `xdebug_control_session(STEP_*|RESUME)`.
        |- If more detail is needed, inspect related values via `xdebug_get_frame_values` / `xdebug_get_value_by_path`.
    """
    )
    /**
     * Evaluates expression with the selected frame's evaluator and renders the result the way
     * get_value_by_path renders a value, using the expression text as its name.
     */
    suspend fun evaluate_expression(
        @McpDescription(
            "Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. " +
                "If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. " +
                "Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. " +
                "If null and exactly one active session exists, it is selected automatically. " +
                "If multiple sessions are active and sessionId is omitted, the call fails. " +
                "Default: null."
        )
        sessionId: String? = null,
        @McpDescription(
            "Stack frame index as integer (0 = top frame). " +
                "Obtain this from the current paused `xdebug_get_stack` result; do not reuse a cached frame index after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any change in paused location. " +
                "If null, uses the top frame. Default: null."
        )
        frameIndex: Int? = null,
        @McpDescription(
            "Expression to evaluate in the current context. " +
                "Pass raw expression text in the language of the current frame; do not pass JSON-escaped payloads or literal backslash-escaped quoted text."
        )
        expression: String,
        @McpDescription(
            "Maximum depth for expanding children of the evaluated result " +
                "(0 = value only, 1 = immediate children, 2 = children + grandchildren, etc.). " +
                "Default: 0."
        )
        depth: Int = 0,
    ): String {
        if (depth < 0) mcpFail("Depth cannot be negative.")

        val project = currentCoroutineContext().project

        val session = resolveSession(project, sessionId)
        requireSuspended(session)

        val frame = getStackFrame(session, frameIndex)

        // A frame without an evaluator cannot evaluate anything, so the call fails before any
        // evaluation is attempted.
        val evaluator = frame.evaluator
            ?: mcpFail("Evaluation not supported in the current context.")

        // Callback-based → suspendCancellableCoroutine.
        val result = suspendCancellableCoroutine<XValue> { cont ->
            evaluator.evaluate(
                expression,
                object : XDebuggerEvaluator.XEvaluationCallback {
                    // Each callback resumes the waiting coroutine, which stays suspended until the
                    // evaluator invokes one of them.
                    override fun evaluated(result: XValue) {
                        cont.resume(result)
                    }

                    override fun errorOccurred(errorMessage: String) {
                        // An evaluator error resumes the coroutine with an IllegalStateException
                        // carrying the evaluator's message. The exception propagates out of the
                        // tool as a failure instead of a rendered value.
                        cont.resumeWithException(IllegalStateException(errorMessage))
                    }
                },
                null
            )
        }

        val rendered = renderNameAndPresentation(expression, result)
        // This uses the same rule as get_value_by_path: children are fetched only for depth above
        // 0 and results that report children.
        val childList = if (depth <= 0 || !rendered.presentation.hasChildren) {
            null
        } else {
            result.computeChildrenAsync()
        }
        return renderValueWithTree(rendered, result, depth, childList)
    }
    //endregion

    //region Debugger Status
    @McpTool("xdebug_get_debugger_status")
    @McpDescription(
        """
        |Returns the current status of the debugger including all active debug sessions.
        |Use this tool to get an overview of all running debug sessions and their states.
        |
        |Preconditions:
        |- None.
        |
        |Returns explicit `sessions[]` and `activeSessionId`.
        |
        |Next call:
        |- If no sessions are running, call `xdebug_start_debugger_session`.
        |- If multiple sessions are active, use returned `id` as `sessionId` in subsequent calls.
    """
    )
    /**
     * Reports every session known to the debugger manager, whatever its state and in the manager's
     * order, together with the id of the manager's current session.
     */
    suspend fun get_debugger_status(): DebugStatusResult {
        val project = currentCoroutineContext().project
        val debuggerManager = XDebuggerManager.getInstance(project)
        val sessions = debuggerManager.debugSessions.toList()
        val currentSession = debuggerManager.currentSession

        // Ids come from the same sessionId helper that the other tools use in their results. The
        // run configuration name falls back from the environment's run profile to the session's
        // run profile and finally to the session name. A position is included only while the
        // session is paused.
        val sessionInfos = sessions.map { session ->
            SessionStatusInfo(
                id = sessionId(session),
                name = session.sessionName,
                state = session.sessionState(),
                runConfigurationName = session.executionEnvironment?.runProfile?.name
                    ?: session.runProfile?.name
                    ?: session.sessionName,
                currentPosition = if (session.sessionState() == SessionState.PAUSED) {
                    session.currentPosition.toSourcePosition()
                } else {
                    null
                }
            )
        }

        // activeSessionId is null when the manager has no current session.
        return DebugStatusResult(
            sessions = sessionInfos,
            activeSessionId = currentSession?.let { sessionId(it) }
        )
    }
    //endregion

    // This section of the DebuggerToolset class holds the body of the xdebug_set_breakpoint tool.
    // It resolves the target breakpoint by ID or by file and line, relocates or creates line
    // breakpoints, applies the requested settings and builds the result.
    // Members used here, declared further down in the class:
    //   private fun Project.resolveProjectFile(filePath: String): VirtualFile
    //   private fun resolveTargetFile(project: Project, filePath: String?, currentFileUrl: String): VirtualFile
    //   private suspend fun ensureExecutableLine(project: Project, file: VirtualFile, targetLine0: Int, filePathText: String, line1: Int)
    //   private suspend fun recreateLineBreakpoint(breakpointManager: XBreakpointManager, project: Project, existing: XLineBreakpoint<*>, targetFile: VirtualFile, targetLine0: Int): XLineBreakpoint<*>
    //   private fun buildBreakpointInfo(breakpoint: XBreakpoint<*>): BreakpointInfo
    //   private suspend fun buildBreakpointLineText(breakpoint: XBreakpoint<*>): String
    //   private suspend fun applyBreakpointSettings(breakpoint: XBreakpoint<*>, condition: String?, isLogMessage: Boolean, isLogStack: Boolean, temporary: Boolean, suspendPolicy: BreakpointSuspendPolicy, enabled: Boolean, messages: MutableList<String>)
    @McpTool(name = "xdebug_set_breakpoint")
    @McpDescription(
        """
        |Creates or updates a breakpoint.
        |Use this tool to set line breakpoints, update existing breakpoints by ID, and control tracepoint/logging behavior.
        |
        |Targeting modes:
        |- By location: provide `filePath` + `line`, and omit `breakpointId` (or pass null). Do not use placeholder strings such as `""`, `"/"`, or `"__omit__"`.
        |- By ID: provide an existing opaque canonical `breakpointId` returned by `xdebug_set_breakpoint` or `xdebug_list_breakpoints` (optional `filePath`/`line` can relocate line breakpoints).
        |
        |Validation:
        |- In location mode, both `filePath` and `line` are required.
        |- In ID mode, breakpoint must exist and be uniquely identified by `breakpointId`.
        |- In location mode, `filePath` is relative to the project root, `line` is 1-based, and the target location must be executable.
        |
        |Event reporting:
        |- Invalid `condition` expressions are reported asynchronously via `xdebug_control_session(...).breakpointErrorsTail`.
        |- Tracepoint output from breakpoints with `isLogMessage` and/or `isLogStack` is drained via `xdebug_control_session(action=DRAIN_EVENTS).tracepointOutputsTail`.
        |- Breakpoint-error and tracepoint-output reporting is currently supported only by JVM-based debuggers (Java, Kotlin, etc.).
        |- A successful `xdebug_set_breakpoint` response does not guarantee that `condition` or tracepoint expressions are valid; check later `breakpointErrorsTail` before relying on them.
        |- Successful line-breakpoint responses also include `lineText`, a truncated excerpt of the actual source line where the breakpoint now resides. Inspect it to confirm placement before resuming.
        |
        |Apply semantics:
        |- Provided fields are applied as the resulting state for the target breakpoint.
        |- `condition=null` clears existing condition.
        |- `isLogMessage=true` logs breakpoint hit position.
        |- `isLogStack=true` logs current stack trace.
        |- If both flags are true, both position and stack are logged.
        |- With `isLogMessage`/`isLogStack` + `suspendPolicy=NONE`, the breakpoint behaves as a tracepoint.
        |- In ID mode, if `filePath`/`line` are provided for a line breakpoint, it is relocated (recreated) at the new location.
        |- In ID mode, for non-line breakpoints, `filePath`/`line` are ignored and reported in `message`.
        |- Any successful operation marks breakpoint as `agent` ownership (`mcpBreakpointMarker`).
        |
        |Next call:
        |- Use returned `lineText` and/or `xdebug_list_breakpoints` to verify placement.
        |- Start/continue execution via `xdebug_start_debugger_session` or `xdebug_control_session(action=RESUME)`.
    """
    )
    /**
     * Every setting argument is passed on as the new state of the target breakpoint, condition
     * included even when null. The result therefore describes the breakpoint as the caller
     * specified it, not merged with its earlier settings.
     */
    suspend fun set_breakpoint(
        @McpDescription("Canonical breakpoint ID returned by `xdebug_set_breakpoint` or `xdebug_list_breakpoints`. If provided, the tool runs in ID mode. Omit this or pass null in location mode; do not use placeholder strings such as empty string or fake path-like values. Default: null.")
        breakpointId: String?,
        @McpDescription("Path to the file. Supports project-relative paths, paths with '..', absolute paths, archive entries like '/path/lib.jar!/pkg/Foo.class', and URLs such as 'file://', 'jar://', and 'jrt://'. Any path returned from the other tools can be passed as is (e.g. paths from 'search_*' tools). Required only in location mode. Optional in ID mode to relocate line breakpoints.")
        filePath: String?,
        @McpDescription("1-based line number. Required only in location mode. Optional in ID mode to relocate line breakpoints.")
        line: Int?,
        @McpDescription("Optional condition expression - breakpoint will only trigger when this evaluates to true. Validation errors are reported asynchronously via xdebug_control_session(...).breakpointErrorsTail (JVM-based debuggers only). Default: null.")
        condition: String?,
        @McpDescription("Whether to log breakpoint hit position (source location) when breakpoint is reached. In JVM-based debuggers output is available via xdebug_control_session(action=DRAIN_EVENTS).tracepointOutputsTail. Default: false.")
        isLogMessage: Boolean,
        @McpDescription("Whether to log stack trace when breakpoint is reached. In JVM-based debuggers output is available via xdebug_control_session(action=DRAIN_EVENTS).tracepointOutputsTail. Default: false.")
        isLogStack: Boolean,
        @McpDescription("Temporary breakpoint (removed after first hit). Default: false.")
        temporary: Boolean,
        @McpDescription("Suspend policy: ALL, THREAD, NONE. Default: ALL.")
        suspendPolicy: BreakpointSuspendPolicy,
        @McpDescription("Whether breakpoint is enabled. Default: true.")
        enabled: Boolean,
    ): SetBreakpointResult {
        val project = currentCoroutineContext().project
        val breakpointManager = XDebuggerManager.getInstance(project).breakpointManager
        val messages = mutableListOf<String>()
        // This is set only in ID mode. It is used at the end to report the id the breakpoint had
        // before a relocation replaced it.
        var previousBreakpointId: String? = null

        val breakpoint: XBreakpoint<*> = when {
            breakpointId != null -> {
                // Blank ids are rejected before matching, so an empty placeholder neither matches
                // anything nor falls through to location mode.
                if (breakpointId.isBlank()) {
                    mcpFail("breakpointId cannot be blank.")
                }
                // Matching is by canonical id over every breakpoint of the project, line and
                // non-line alike. Zero matches or several matches fail the call, so exactly one
                // target continues.
                val matches = breakpointManager.allBreakpoints.filter { it.canonicalBreakpointId() == breakpointId }
                if (matches.isEmpty()) {
                    mcpFail("Breakpoint '$breakpointId' not found.")
                }
                if (matches.size > 1) {
                    mcpFail("Breakpoint '$breakpointId' is ambiguous (${matches.size} matches).")
                }
                val target: XBreakpoint<*> = matches.single()
                previousBreakpointId = target.canonicalBreakpointId()
                var resolved: XBreakpoint<*> = target
                // Either filePath or line triggers relocation. Whichever is missing is taken from
                // the breakpoint's current location.
                if (filePath != null || line != null) {
                    val currentLineBreakpoint = target as? XLineBreakpoint<*>
                    if (currentLineBreakpoint == null) {
                        messages.add("Ignored filePath/line relocation for non-line breakpoint.")
                    } else {
                        // filePath wins when given. Otherwise the breakpoint's current file URL is
                        // resolved on the local file system.
                        val targetFile = resolveTargetFile(project, filePath, currentLineBreakpoint.fileUrl)
                        val targetLine1 = line ?: (currentLineBreakpoint.line + 1)
                        if (targetLine1 <= 0) {
                            mcpFail("Line number must be positive.")
                        }
                        val targetLine0 = targetLine1 - 1
                        // The executability check runs before anything is created or removed, so a
                        // rejected target leaves the original breakpoint untouched. The error text
                        // shows the caller's path, or the current URL when only line was given.
                        ensureExecutableLine(project, targetFile, targetLine0, filePath ?: currentLineBreakpoint.fileUrl, targetLine1)
                        // Comparing the resolved URL and the 0-based line avoids recreating a
                        // breakpoint asked to move onto its own location. In that case the
                        // breakpoint is updated in place and keeps its id.
                        val sameTarget = currentLineBreakpoint.fileUrl == targetFile.url &&
                                currentLineBreakpoint.line == targetLine0
                        if (!sameTarget) {
                            // The new breakpoint is created before the old one is removed, so a
                            // failed creation, such as an unsupported file type, leaves the old
                            // breakpoint in place. The replacement inherits only the temporary
                            // flag; every other setting comes from applyBreakpointSettings below.
                            resolved = recreateLineBreakpoint(breakpointManager, project, currentLineBreakpoint, targetFile, targetLine0)
                            breakpointManager.removeBreakpoint(currentLineBreakpoint)
                            messages.add("Relocated line breakpoint to new file/line.")
                        }
                    }
                }
                resolved
            }
            else -> {
                // Location mode needs both values. After this check the compiler treats filePath
                // and line as non-null for the rest of the branch.
                if (filePath == null || line == null) {
                    mcpFail("Provide filePath+line in location mode, or breakpointId in ID mode.")
                }
                if (line <= 0) {
                    mcpFail("Line number must be positive.")
                }
                // The caller's path form, whether relative, absolute, archive entry or URL, is
                // resolved to a file. The line is then made 0-based before the executability
                // check.
                val virtualFile = project.resolveProjectFile(filePath)
                val targetLine = line - 1
                ensureExecutableLine(project, virtualFile, targetLine, filePath, line)
                // An existing line breakpoint at the same URL and 0-based line is reused rather
                // than duplicated. If several exist there, the first in the manager's order is
                // taken.
                val existing = breakpointManager.allBreakpoints
                    .filterIsInstance<XLineBreakpoint<*>>()
                    .firstOrNull { it.fileUrl == virtualFile.url && it.line == targetLine }
                // Creation runs inside a read action together with the type lookup. A file type
                // without a line breakpoint type fails the call with nothing created.
                val lineBreakpoint = existing ?: readAction {
                    val type = findLineBreakpointType(project, virtualFile, targetLine)
                        ?: mcpFail("Line breakpoints are not supported for this file type.")
                    breakpointManager.addLineBreakpoint(type, virtualFile.url, targetLine, type.createBreakpointProperties(virtualFile, targetLine))
                }
                messages.add(if (existing != null) "Updated existing breakpoint." else "Breakpoint created.")
                lineBreakpoint
            }
        }

        // Settings are applied after creation or relocation, so a relocated breakpoint ends up
        // with the caller's settings rather than those of the breakpoint it replaced.
        applyBreakpointSettings(breakpoint, condition, isLogMessage, isLogStack, temporary, suspendPolicy, enabled, messages)
        // Marking happens on every successful call. From then on, breakpointOwner,
        // list_breakpoints and remove_breakpoint treat even a breakpoint the user created by hand
        // as agent-owned.
        breakpoint.putUserData(mcpBreakpointMarker, McpBreakpointMarker())

        // The info is built after the settings and the marker are applied, so it reflects the
        // final state, owner included.
        val added = buildBreakpointInfo(breakpoint)
        val previousId = previousBreakpointId
        // The previous id is reported only when it differs from the new one. An in-place update in
        // ID mode therefore returns null here even though an id was given.
        val finalPreviousId = previousId?.takeIf { it != added.id }
        val lineText = buildBreakpointLineText(breakpoint)
        // This count is taken after a relocation has removed the old breakpoint, so a relocation
        // leaves the total unchanged.
        val totalBreakpoints = breakpointManager.allBreakpoints.size
        // Messages are joined with spaces. When there are none, as in an ID-mode update without
        // relocation, message is null.
        val message = messages.joinToString(" ").takeIf { it.isNotBlank() }

        return SetBreakpointResult(
            breakpointId = added.id,
            previousBreakpointId = finalPreviousId,
            added = added,
            totalBreakpoints = totalBreakpoints,
            lineText = lineText,
            message = message,
        )
    }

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
    /**
     * Builds three filters, for owner, id and location, and removes every breakpoint that passes
     * all of them. Because owner defaults to AGENT, breakpoints without the marker are left alone
     * unless the caller passes USER.
     */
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
        // The snapshot is taken before validation and removal, so the no-match result can report
        // it directly as the unchanged total.
        val allBreakpoints = manager.allBreakpoints.toList()

        if (breakpointId != null && breakpointId.isBlank()) {
            mcpFail("breakpointId cannot be blank.")
        }
        // filePath and line must be given together. One without the other fails instead of being
        // silently ignored.
        if ((filePath == null) != (line == null)) {
            mcpFail("Provide both filePath and line together.")
        }
        if (line != null && line <= 0) {
            mcpFail("Line number must be positive.")
        }

        // The filter holds the file URL and the 0-based line, the same form the breakpoint manager
        // stores. For example, line=10 becomes index 9.
        val locationFilter = if (filePath != null && line != null) {
            val file = project.resolveProjectFile(filePath)
            file.url to (line - 1)
        } else {
            null
        }

        // The owner filter is always applied, so a call with only an id does not remove a
        // breakpoint with that id that belongs to the other owner.
        val toRemove = allBreakpoints
            .asSequence()
            .filter { matchesOwner(owner, it) }
            .filter { matchesBreakpointId(breakpointId, it) }
            .filter { matchesLocation(locationFilter, it) }
            .toList()

        // When nothing matched, the project is unchanged, and the result reports removed=false
        // with the total from before the call.
        if (toRemove.isEmpty()) {
            return RemoveBreakpointResult(
                removed = false,
                removedCount = 0,
                breakpointId = breakpointId,
                totalBreakpoints = allBreakpoints.size,
                message = "No matching breakpoint found for owner=${owner.name.lowercase()}.",
            )
        }

        // The total is re-read from the manager after removal rather than computed by subtraction.
        toRemove.forEach(manager::removeBreakpoint)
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

        // The file filter is the resolved VFS URL. A path that cannot be resolved fails the call
        // instead of returning an empty list.
        val fileUrl = filePath?.let { project.resolveProjectFile(it).url }

        val allBreakpoints = manager.allBreakpoints
        // With a file filter, non-line breakpoints drop out because they have no file URL; without
        // one, every breakpoint is listed. Both counts describe the filtered list, not the whole
        // project.
        val filteredBreakpoints = allBreakpoints
            .asSequence()
            .filter { matchesFileUrl(fileUrl, it) }
            .map { it.breakpointInfo }
            .toList()

        return BreakpointsResult(
            breakpoints = filteredBreakpoints,
            totalCount = filteredBreakpoints.size,
            enabledCount = filteredBreakpoints.count { it.enabled }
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
    /**
     * Asks the session to run to a position and waits for whichever comes first: a pause, a stop
     * or the timeout.
     */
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
        if (line <= 0) {
            mcpFail("Line number must be positive.")
        }

        val project = currentCoroutineContext().project
        val session = resolveSession(project, sessionId)
        // The session must already be suspended, because running to a position continues from a
        // pause.
        session.requireSuspended()
        session.suppressBreakpointAttraction()

        val file = project.resolveProjectFile(filePath)
        // The position uses the 0-based line. A null result means the debugger cannot build a
        // position for this file and line, and the call fails before anything runs.
        val targetPosition = XDebuggerUtil.getInstance().createPosition(file, line - 1)
            ?: mcpFail("Cannot create run-to-line position for $filePath:$line.")

        // complete() takes effect only once, so the first pause or stop wins and later events are
        // ignored. Any pause counts, including one at a different breakpoint reached before the
        // target.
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

        // The listener is registered before runToPosition, so a pause or stop that happens right
        // away is not missed.
        session.addSessionListener(listener)
        try {
            // runToPosition is issued on the EDT. The waiting below happens back on the calling
            // dispatcher.
            withContext(Dispatchers.EDT) {
                session.runToPosition(targetPosition, false)
            }

            // A timeout leaves the session running and reports TIMEOUT. The deferred is then
            // abandoned, and the listener is removed in finally.
            val finalStatus = withTimeoutOrNull(timeout.toDuration(DurationUnit.MILLISECONDS)) {
                outcome.await()
            } ?: RunToLineOutcome.TIMEOUT

            // The position is read after the outcome, so it is where the session actually paused,
            // which may differ from the requested line.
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
            // Removing the listener in finally stops listeners from accumulating on the session
            // across timeouts and failures.
            session.removeSessionListener(listener)
        }
    }


    @McpTool(name = "xdebug_set_variable")
    @McpDescription(
        """
        |Mutates a variable value by path in the selected stack frame.
        |Use this tool to change state during debugging.
        |
        |Preconditions:
        |- Session must be suspended.
        |- Value must be modifiable.
        |- `path` should come from the current paused `xdebug_get_frame_values` / `xdebug_get_value_by_path` output.
        |
        |Path format is the same as in `xdebug_get_value_by_path`.
        |`newValue` must be a raw expression in the language of the current frame, and it must be assignable to the target value by the debugger/evaluator.
        |Do not pass JSON-escaped payloads or literal escape sequences such as `\\"text\\"`.
        |
        |Result:
        |- Returns oldValue/newValue/applied.
        |- Unsupported mutation returns an error with a textual message.
        |
        |Next call:
        |- Re-read value via `xdebug_get_value_by_path` or `xdebug_get_frame_values` to confirm.
    """
    )
    /**
     * Resolves the value at path, assigns newValue through the value's modifier, then resolves the
     * path again to report what the debugger now shows.
     */
    suspend fun set_variable(
        @McpDescription("Debug session ID. Use the current ID returned by `xdebug_get_debugger_status` or `xdebug_start_debugger_session`. If a session has stopped, timed out, or disappeared, refresh the session list before reusing an old ID. Format: uses session name as ID by default; if multiple sessions share the same name, ID is `<sessionName>#<executionId>`. If null and exactly one active session exists, it is selected automatically. If multiple sessions are active and sessionId is omitted, the call fails. Default: null.")
        sessionId: String?,
        @McpDescription("Stack frame index as integer (0 = top frame). Obtain this from the current paused `xdebug_get_stack` result; do not reuse a cached frame index after `RESUME`, `STEP_*`, `xdebug_run_to_line`, or any change in paused location. If null, uses the top frame. Default: null.")
        frameIndex: Int?,
        @McpDescription("Path to target value, same format as `xdebug_get_value_by_path`. Use exact node names from the current paused `xdebug_get_frame_values` / `xdebug_get_value_by_path` output and refresh stale path tokens after the paused location changes.")
        path: List<String>,
        @McpDescription("New value expression to assign. Pass raw expression text in the language of the current frame; it must be assignable to the target value by the debugger/evaluator. Do not pass JSON-escaped payloads or literal backslash-escaped quoted text.")
        newValue: String,
    ): SetVariableResult {
        if (path.isEmpty()) {
            mcpFail("Path cannot be empty. Provide at least one property name.")
        }

        val project = currentCoroutineContext().project
        val session = resolveSession(project, sessionId)
        requireSuspended(session)

        val frame = session.getStackFrame(frameIndex)
        val targetValue = resolveValueByPath(frame, path)
        // The presentation is captured before the modification. A value without presentation text
        // reports an empty string.
        val oldValue = targetValue.computePresentationAsync().value ?: ""

        val modifier = targetValue.modifier
            ?: mcpFail("Unsupported mutation: value is not modifiable.")

        // newValue is wrapped as an expression in EXPRESSION mode for the modifier to apply. Its
        // text is not parsed or checked here.
        val expression = XDebuggerUtil.getInstance()
            .createExpression(newValue, null, null, EvaluationMode.EXPRESSION)

        val applyResult = CompletableDeferred<Unit>()
        // Completes the deferred once the debugger reports the outcome of the modification.
        val callback = object : XValueModifier.XModificationCallback {
            override fun valueModified() {
                applyResult.complete(Unit)
            }

            override fun errorOccurred(errorMessage: String) {
                applyResult.completeExceptionally(IllegalStateException(errorMessage))
            }
        }

        // setValue is started on the EDT, and its outcome arrives later through the callback. That
        // is why the await happens outside withContext.
        withContext(Dispatchers.EDT) {
            modifier.setValue(expression, callback)
        }

        // Any failure reported by the modifier is rethrown as an "Unsupported mutation" error
        // carrying the debugger's message.
        try {
            applyResult.await()
        } catch (e: Exception) {
            mcpFail("Unsupported mutation: ${e.message}")
        }

        // The path is resolved again from the same frame, so the reported value comes from freshly
        // computed children rather than the object that was modified. If that fails, the old
        // object's presentation is recomputed. If neither yields text, the requested newValue text
        // is reported instead.
        val refreshedValue = runCatching {
            resolveValueByPath(frame, path).computePresentationAsync().value
        }.getOrElse {
            targetValue.computePresentationAsync().value
        } ?: newValue

        return SetVariableResult(
            path = path,
            oldValue = oldValue,
            newValue = refreshedValue,
            applied = true,
        )
    }

    /**
     * STOPPED is checked first, so a stopped session reports STOPPED even if its suspended or
     * paused flag is set. Otherwise either flag alone means PAUSED.
     */
    private fun XDebugSession.sessionState(): SessionState {
        return when {
            isStopped -> SessionState.STOPPED
            isSuspended || isPaused -> SessionState.PAUSED
            else -> SessionState.RUNNING
        }
    }

    private fun XSourcePosition?.toSourcePosition(): SourcePosition? {
        if (this == null) {
            return null
        }
        val path = file.url
        return SourcePosition(path, line + 1)
    }

    /**
     * Returns the stack's frames with the top frame first. When the computed list does not start
     * with topFrame (compared with equals), topFrame is prepended. Computed [f2, f3] with top f1
     * gives [f1, f2, f3], while computed [f1, f2] stays as is. An empty computed list with a top
     * frame yields just that frame.
     */
    @Suppress("HardCodedStringLiteral")
    private suspend fun XExecutionStack.collectStackFrames(): List<XStackFrame> {
        val computed = computeStackFramesAsync()
        val top = topFrame
        // The computed frames may not start with the top frame; put it in front then.
        return if (top != null && computed.firstOrNull() != top) {
            listOf(top) + computed
        } else {
            computed
        }
    }

    /**
     * Counts through a full frame collection, so the count matches the totalFrames that get_stack
     * reports for the same stack.
     */
    private suspend fun XExecutionStack.countStackFrames(): Int {
        return collectStackFrames().size
    }

    /**
     * Maps the tool-facing policy enum one to one onto the platform's SuspendPolicy. The when
     * lists every value, so a new enum value fails compilation until it is mapped.
     */
    fun BreakpointSuspendPolicy.toSuspendPolicy(): SuspendPolicy =
        when (this) {
            BreakpointSuspendPolicy.ALL -> SuspendPolicy.ALL
            BreakpointSuspendPolicy.THREAD -> SuspendPolicy.THREAD
            BreakpointSuspendPolicy.NONE -> SuspendPolicy.NONE
        }

    /**
     * Normalises separators to forward slashes and trims surrounding whitespace before resolving.
     * The error message still shows the caller's original text.
     */
    @Suppress("HardCodedStringLiteral")
    private fun Project.resolveProjectFile(filePath: String): VirtualFile {
        val normalizedPath = FileUtilRt.toSystemIndependentName(filePath).trim()
        return resolvePath(normalizedPath) ?: mcpFail("File not found: $filePath")
    }

    /**
     * Builds a VFS URL according to the form of path, then lets the VFS refresh and look it up.
     * The result is null when nothing exists at that URL.
     */
    private fun Project.resolvePath(path: String): VirtualFile? {
        val url: String
        // Strings already shaped like VFS URLs are used unchanged.
        if (path.looksLikeVfsUrl()) {
            url = path
        } else if (path.contains("!/")) {
            // Path inside an archive: "<jar path>!/<entry path>"
            val separatorIndex = path.indexOf("!/")
            val jarPart = path.substring(0, separatorIndex)
            // Only the first "!/" splits the path, and leading slashes are dropped from the entry.
            // Example: /path/lib.jar!/pkg/Foo.class gives jar part /path/lib.jar and entry
            // pkg/Foo.class. These are rebuilt as a jar URL on the resolved jar path.
            val entryPart = path.substring(separatorIndex + 2).trimStart('/')
            val resolvedJar = resolveInProject(jarPart, false)
            url = VirtualFileManager.constructUrl("jar", "$resolvedJar!/$entryPart")
        } else {
            val nioPath = Path.of(path)
            // Absolute paths are used as given. Relative ones, including those with "..", go
            // through resolveInProject.
            val resolvedPath = if (nioPath.isAbsolute) nioPath else resolveInProject(path)
            url = VfsUtilCore.pathToUrl(resolvedPath.toString())
        }
        return VirtualFileManager.getInstance().refreshAndFindFileByUrl(url)
    }

    @Suppress("HardCodedStringLiteral")
    private fun resolveFileByUrl(fileUrl: String): VirtualFile {
        val path = VfsUtilCore.urlToPath(fileUrl)
        val file = LocalFileSystem.getInstance().findFileByPath(path)
            ?: LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
        return file ?: mcpFail("File not found: $fileUrl")
    }

    @Suppress("HardCodedStringLiteral")
    private fun tryResolveFileByUrl(fileUrl: String): VirtualFile? {
        val path = VfsUtilCore.urlToPath(fileUrl)
        return LocalFileSystem.getInstance().findFileByPath(path)
            ?: LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
    }

    /**
     * Used during relocation. An explicit filePath takes precedence; otherwise the breakpoint's
     * current URL is resolved again.
     */
    private fun resolveTargetFile(project: Project, filePath: String?, currentFileUrl: String): VirtualFile {
        return filePath?.let { project.resolveProjectFile(it) } ?: resolveFileByUrl(currentFileUrl)
    }

    /**
     * Inside a read action, asks the debugger whether a breakpoint fits on the 0-based line, and
     * fails the call if not. The message repeats the caller's path text and the 1-based line, so
     * it matches what the caller passed.
     */
    private suspend fun ensureExecutableLine(project: Project,
                                             file: VirtualFile,
                                             targetLine0: Int,
                                             filePathText: String?,
                                             line1: Int) {
        val canPlace = readAction { XDebuggerUtil.getInstance().canPutBreakpointAt(project, file, targetLine0) }

        if (!canPlace) {
            mcpFail("Cannot set breakpoint at $filePathText:$line1 (not an executable location).")
        }
    }

    /**
     * Creates a new line breakpoint of the type that fits the target file and line, carrying over
     * only the temporary flag of the breakpoint it replaces. The unchecked cast lets the type's
     * own createBreakpointProperties result be passed back to addLineBreakpoint. When the file
     * type has no line breakpoint type, the call fails before anything is created.
     */
    @Suppress("HardCodedStringLiteral")
    private suspend fun recreateLineBreakpoint(breakpointManager: XBreakpointManager,
                                               project: Project,
                                               existing: XLineBreakpoint<*>,
                                               targetFile: VirtualFile,
                                               targetLine0: Int): XLineBreakpoint<*> {
        val type = findLineBreakpointType(project, targetFile, targetLine0)
            ?: mcpFail("Line breakpoints are not supported for this file type.")
        return readAction {
            @Suppress("UNCHECKED_CAST")
            val baseType = type as XLineBreakpointType<XBreakpointProperties<Any>>
            val properties = baseType.createBreakpointProperties(targetFile, targetLine0)
            breakpointManager.addLineBreakpoint(baseType, targetFile.url, targetLine0, properties, existing.isTemporary)
        }
    }

    /**
     * Switches to the EDT and hands every setting to applyBreakpointSettingsOnEdt in that
     * function's parameter order. warnings is the caller's list, so any notes added there end up
     * in the tool's message.
     */
    private suspend fun applyBreakpointSettings(breakpoint: XBreakpoint<*>,
                                                condition: String?,
                                                logMessage: Boolean,
                                                logStack: Boolean,
                                                isTemporary: Boolean,
                                                suspendPolicy: BreakpointSuspendPolicy,
                                                isEnabled: Boolean,
                                                warnings: MutableList<String>) {
        withContext(Dispatchers.EDT) {
            applyBreakpointSettingsOnEdt(breakpoint,
                isEnabled,
                suspendPolicy,
                condition,
                logMessage,
                logStack,
                isTemporary,
                warnings)
        }
    }

    /**
     * Describes a breakpoint for tool results. type is "line" for line breakpoints, "exception"
     * when the type id contains that word in any case, and the raw type id otherwise. file and
     * line are null and temporary is false for non-line breakpoints. The line is shown 1-based,
     * and suspendPolicy is the lower-cased enum name, such as "thread".
     */
    private fun buildBreakpointInfo(breakpoint: XBreakpoint<*>): BreakpointInfo {
        val lineBreakpoint = breakpoint as? XLineBreakpoint<*>
        val file = lineBreakpoint?.fileUrl
        val type = when {
            lineBreakpoint != null -> "line"
            breakpoint.type.id.contains("exception", ignoreCase = true) -> "exception"
            else -> breakpoint.type.id
        }
        return BreakpointInfo(id = canonicalBreakpointId(breakpoint),
            type = type,
            file = file,
            line = lineBreakpoint?.line?.plus(1),
            enabled = breakpoint.isEnabled,
            owner = breakpointOwner(breakpoint),
            condition = breakpoint.conditionExpression?.expression,
            isLogMessage = breakpoint.isLogMessage,
            isLogStack = breakpoint.isLogStack,
            temporary = lineBreakpoint?.isTemporary ?: false,
            suspendPolicy = breakpoint.suspendPolicy.name.lowercase(),
            0)
    }

    /**
     * Returns null for non-line breakpoints and for files not found on the local file system.
     * Otherwise it reads the text of the breakpoint's stored 0-based line.
     */
    private suspend fun buildBreakpointLineText(breakpoint: XBreakpoint<*>): String? {
        val lineBreakpoint = breakpoint as? XLineBreakpoint<*> ?: return null
        val fileUrl = lineBreakpoint.fileUrl
        val file = tryResolveFileByUrl(fileUrl) ?: return null
        return file.readBreakpointLineText(lineBreakpoint.line)
    }

    /**
     * Ownership depends solely on the marker set by set_breakpoint. Every breakpoint without it
     * counts as USER.
     */
    private fun breakpointOwner(breakpoint: XBreakpoint<*>): BreakpointOwner {
        return if (breakpoint.getUserData(mcpBreakpointMarker) != null) {
            BreakpointOwner.AGENT
        } else {
            BreakpointOwner.USER
        }
    }

    /**
     * Returns an empty list when the session has no event store, so the result field is empty
     * rather than null.
     */
    private fun drainBreakpointErrors(session: XDebugSession, limit: Int, clear: Boolean): List<DebuggerEventEntry> {
        return session.getSessionEvents()?.drainBreakpointErrors(limit) ?: emptyList()
    }

    /**
     * Works like drainBreakpointErrors but for tracepoint output. control_session calls it only
     * for DRAIN_EVENTS.
     */
    private fun drainTracepointOutputs(session: XDebugSession, limit: Int, clear: Boolean): List<DebuggerEventEntry> {
        return session.getSessionEvents()?.drainTracepointOutputs(limit) ?: emptyList()
    }

    /**
     * Navigates from a stack frame through named properties using dot-separated path segments.
     * Each level calls [computePresentationAsync] and [computeChildrenAsync] to resolve
     * async XValue containers, programmatically equivalent to expanding nodes in the debugger UI.
     */
    private suspend fun resolveValueByPath(frame: XStackFrame, path: List<String>): XValue {
        var current: XValueContainer = frame
        for ((depth, name) in path.withIndex()) {
            if (current is XValue) computePresentationAsync(current)
            val children = computeChildrenAsync(current)
            val child = children.findChildByName(name)
                ?: mcpFail("Property '$name' not found at path level $depth. " +
                           "Available properties: ${children.getChildNames()}")
            current = child
        }
        // set_variable rejects an empty path before calling this, so the loop has replaced the
        // frame with at least one child. The cast checks only that the final child is a value.
        return (current as? XValue)
            ?: mcpFail("Resolved container at path '${path.joinToString(".")}' is not a value.")
    }

    /**
     * Internal stack frame collection entry used for sorting.
     * Tracks insertion order to stabilize sorting.
     */
    private data class StackEntry(
        val id: Int,
        val name: String,
        val state: String,
        val stack: XExecutionStack,
        val order: Int,
        val session: XDebugSession,
        val isActive: Boolean,
        val frameCount: Int?
    )

    /**
     * Compares two stack entries for sorting.
     *
     * Priority (lower value wins):
     * 1. Active stacks over inactive stacks
     * 2. More frames over fewer frames
     * 3. Lower order (insertion order) over higher order
     */
    private fun compareStackEntries(a: StackEntry, b: StackEntry): Int {
        val activeCompare = (if (a.isActive) 0 else 1).compareTo(if (b.isActive) 0 else 1)
        if (activeCompare != 0) return activeCompare
        val frameCompare = (b.frameCount ?: -1).compareTo(a.frameCount ?: -1)
        if (frameCompare != 0) return frameCompare
        return a.order.compareTo(b.order)
    }

    /**
     * The owner must match exactly, and there is no "any owner" value. Removing everything
     * therefore takes one call per owner.
     */
    private fun matchesOwner(owner: BreakpointOwner, bp: XBreakpoint<*>): Boolean {
        return breakpointOwner(bp) == owner
    }

    /**
     * A null id matches every breakpoint, which makes the id filter optional.
     */
    private fun matchesBreakpointId(breakpointId: String?, bp: XBreakpoint<*>): Boolean {
        return breakpointId == null || bp.canonicalBreakpointId() == breakpointId
    }

    /**
     * A null filter matches everything. With a filter, non-line breakpoints never match, and line
     * breakpoints must agree on both URL and 0-based line.
     */
    private fun matchesLocation(locationFilter: Pair<String, Int>?, bp: XBreakpoint<*>): Boolean {
        if (locationFilter == null) return true
        val lineBp = bp as? XLineBreakpoint<*> ?: return false
        return lineBp.fileUrl == locationFilter.first && lineBp.line == locationFilter.second
    }

    /**
     * A null filter matches everything. Otherwise only line breakpoints at exactly that URL pass.
     */
    private fun matchesFileUrl(filterFileUrl: String?, bp: XBreakpoint<*>): Boolean {
        return filterFileUrl == null || (bp as? XLineBreakpoint<*>)?.fileUrl == filterFileUrl
    }

    /**
     * Lets list_breakpoints map breakpoints to their info in a sequence, using the same builder as
     * set_breakpoint's result.
     */
    private val XBreakpoint<*>.breakpointInfo: BreakpointInfo get() = buildBreakpointInfo(this)
}
