package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.DebugStatusResult
import com.intellij.debuggerMcp.model.SessionState
import com.intellij.debuggerMcp.model.SessionStatusInfo
import com.intellij.debuggerMcp.util.computeChildrenAsync
import com.intellij.debuggerMcp.util.getStackFrame
import com.intellij.debuggerMcp.util.renderNameAndPresentation
import com.intellij.debuggerMcp.util.renderValueWithTree
import com.intellij.debuggerMcp.util.requireSuspended
import com.intellij.debuggerMcp.util.resolveSession
import com.intellij.debuggerMcp.util.sessionId
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.project
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XValue
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * MCP tools for evaluating expressions in a debug session and listing debug sessions.
 */
class DebuggerToolset : McpToolset {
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
        // Negative depth is rejected before any session lookup, so bad input fails without
        // touching debugger state.
        if (depth < 0) mcpFail("Depth cannot be negative.")

        val project = currentCoroutineContext().project

        val session = resolveSession(project, sessionId)
        // Frame lookup and evaluation need a paused session, so this check comes before
        // getStackFrame.
        requireSuspended(session)

        // A null frameIndex selects the top frame.
        val frame = getStackFrame(session, frameIndex)

        // Some frames or languages have no evaluator; the call fails here rather than later.
        val evaluator = frame.evaluator
            ?: mcpFail("Evaluation not supported in the current context.")

        // Callback-based → suspendCancellableCoroutine.
        val result = suspendCancellableCoroutine<XValue> { cont ->
            evaluator.evaluate(
                expression,
                object : XDebuggerEvaluator.XEvaluationCallback {
                    // The evaluator is expected to call exactly one of these callbacks, once;
                    // resuming the continuation a second time throws.
                    override fun evaluated(result: XValue) {
                        cont.resume(result)
                    }

                    override fun errorOccurred(errorMessage: String) {
                        // Evaluator errors become an IllegalStateException thrown at the
                        // suspension point, so the tool call fails with the evaluator's message
                        // instead of returning a rendered value.
                        cont.resumeWithException(IllegalStateException(errorMessage))
                    }
                },
                null
            )
        }

        val rendered = renderNameAndPresentation(expression, result)
        // Children are fetched only when depth is positive and the value reports children;
        // otherwise the renderer gets null and prints the presentation alone.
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
    suspend fun get_debugger_status(): DebugStatusResult {
        val project = currentCoroutineContext().project
        val debuggerManager = XDebuggerManager.getInstance(project)
        // The sessions are copied into a list, so the mapping below works on the sessions present
        // at call time.
        val sessions = debuggerManager.debugSessions.toList()
        val currentSession = debuggerManager.currentSession

        // configurationName tries the execution environment's run profile, then the session's run
        // profile, then the session name, so it is never null.
        val sessionInfos = sessions.map { session ->
            SessionStatusInfo(
                id = sessionId(session),
                name = session.sessionName,
                state = sessionState(session),
                configurationName = session.executionEnvironment?.runProfile?.name
                    ?: session.runProfile?.name
                    ?: session.sessionName,
                currentPosition = if (sessionState(session) == SessionState.PAUSED) {
                    toSourcePosition(session.currentPosition)
                } else {
                    null
                }
            )
        }

        return DebugStatusResult(
            sessions = sessionInfos,
            activeSessionId = currentSession?.let { sessionId(it) }
        )
    }
    //endregion

}
