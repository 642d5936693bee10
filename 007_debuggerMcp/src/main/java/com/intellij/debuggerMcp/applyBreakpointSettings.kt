/*
 * Applies one full set of caller-chosen settings to an existing breakpoint on the EDT, replacing
 * each property rather than merging it. Any requested option the breakpoint type cannot take is
 * reported by appending a note to messages, not by throwing.
 */
package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.BreakpointSuspendPolicy
import com.intellij.openapi.application.EDT
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.evaluation.EvaluationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DebuggerToolset.applyBreakpointSettingsOnEdt(
    breakpoint: XBreakpoint<*>,
    enabled: Boolean,
    suspendPolicy: BreakpointSuspendPolicy,
    condition: String?,
    isLogMessage: Boolean,
    isLogStack: Boolean,
    temporary: Boolean,
    messages: MutableList<String>
) {
    // The function suspends until every write has run together on the UI thread.
    withContext(Dispatchers.EDT) {
        breakpoint.isEnabled = enabled
        breakpoint.suspendPolicy = suspendPolicy.toSuspendPolicy()
        // A null condition clears any existing condition instead of keeping it.
        breakpoint.conditionExpression = condition?.let {
            XDebuggerUtil.getInstance().createExpression(it, null, null, EvaluationMode.EXPRESSION)
        }
        breakpoint.isLogMessage = isLogMessage
        breakpoint.isLogStack = isLogStack
        // Any log expression is always cleared, so only the message and stack flags control
        // logging.
        breakpoint.logExpressionObject = null

        // Only line breakpoints support the temporary flag
        (breakpoint as? XLineBreakpoint<*>)?.let { it.isTemporary = temporary }
            ?: run {
                // This branch is reached only when the cast fails, because the let block yields
                // Unit rather than null; temporary=false passes without a note.
                if (temporary) {
                    messages += "Ignored temporary=true for non-line breakpoint."
                }
            }
    }
}
