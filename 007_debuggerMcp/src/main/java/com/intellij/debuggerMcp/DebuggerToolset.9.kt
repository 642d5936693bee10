package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.SetVariableResult
import com.intellij.debuggerMcp.util.computePresentationAsync
import com.intellij.debuggerMcp.util.getStackFrame
import com.intellij.debuggerMcp.util.requireSuspended
import com.intellij.debuggerMcp.util.resolveSession
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.project
import com.intellij.openapi.application.EDT
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.evaluation.EvaluationMode
import com.intellij.xdebugger.frame.XValueModifier
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

/**
 * MCP tools that change state in an active debugger session.
 */
class DebuggerToolset : McpToolset {
    companion object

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
        // Rejected before any session lookup, because an empty path would not name a value to
        // modify.
        if (path.isEmpty()) {
            mcpFail("Path cannot be empty. Provide at least one property name.")
        }

        val project = currentCoroutineContext().project
        val session = resolveSession(project, sessionId)
        // Frame and value lookups below need a paused session.
        requireSuspended(session)

        val frame = session.getStackFrame(frameIndex)
        val targetValue = resolveValueByPath(frame, path)
        // Captured before modification so the result can show both values. A null presentation
        // becomes an empty string.
        val oldValue = targetValue.computePresentationAsync().value ?: ""

        val modifier = targetValue.modifier
            ?: mcpFail("Unsupported mutation: value is not modifiable.")

        val expression = XDebuggerUtil.getInstance()
            .createExpression(newValue, null, null, EvaluationMode.EXPRESSION)

        // Bridges the callback-based modifier API to this suspend function.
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

        // setValue is issued on the EDT. Only the call is dispatched there; the outcome arrives
        // later through the callback and is awaited outside this block.
        withContext(Dispatchers.EDT) {
            modifier.setValue(expression, callback)
        }

        // Any failure while awaiting, including the message passed to errorOccurred, is reported
        // as an unsupported mutation.
        try {
            applyResult.await()
        } catch (e: Exception) {
            mcpFail("Unsupported mutation: ${e.message}")
        }

        // Re-resolves the path after the write because the earlier node may still hold its old
        // presentation. If that lookup throws, the original node is asked instead, and a null
        // presentation falls back to the raw newValue text.
        val refreshedValue = runCatching {
            resolveValueByPath(frame, path).computePresentationAsync().value
        }.getOrElse {
            targetValue.computePresentationAsync().value
        } ?: newValue

        // applied is always true here, because every failure path above ends in mcpFail.
        return SetVariableResult(
            path = path,
            oldValue = oldValue,
            newValue = refreshedValue,
            applied = true,
        )
    }
}
