package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.BreakpointSuspendPolicy
import com.intellij.debuggerMcp.model.SetBreakpointResult
import com.intellij.debuggerMcp.util.McpBreakpointMarker
import com.intellij.debuggerMcp.util.canonicalBreakpointId
import com.intellij.debuggerMcp.util.findLineBreakpointType
import com.intellij.debuggerMcp.util.mcpBreakpointMarker
import com.intellij.mcpserver.project
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import com.intellij.openapi.application.readAction
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import kotlinx.coroutines.currentCoroutineContext

// This part of the DebuggerToolset class holds the body of the xdebug_set_breakpoint tool.
// It resolves the target breakpoint by ID or by file and line, relocates or creates line
// breakpoints, applies the requested settings and builds the result.
// Members used here, declared in other parts of the class:
//   private fun resolveProjectFile(project: Project, filePath: String?): VirtualFile
//   private fun resolveTargetFile(project: Project, filePath: String?, currentFileUrl: String): VirtualFile
//   private suspend fun ensureExecutableLine(project: Project, file: VirtualFile, targetLine0: Int, filePathText: String, line1: Int)
//   private suspend fun recreateLineBreakpoint(breakpointManager: XBreakpointManager, project: Project, existing: XLineBreakpoint<*>, targetFile: VirtualFile, targetLine0: Int): XLineBreakpoint<*>
//   private fun buildBreakpointInfo(breakpoint: XBreakpoint<*>): BreakpointInfo
//   private suspend fun buildBreakpointLineText(breakpoint: XBreakpoint<*>): String
//   private suspend fun applyBreakpointSettings(breakpoint: XBreakpoint<*>, condition: String?, isLogMessage: Boolean, isLogStack: Boolean, temporary: Boolean, suspendPolicy: BreakpointSuspendPolicy, enabled: Boolean, messages: MutableList<String>)
class DebuggerToolset : McpToolset {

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
        var previousBreakpointId: String? = null

        val breakpoint: XBreakpoint<*> = when {
            breakpointId != null -> {
                // A blank ID is rejected outright rather than falling back to location mode.
                if (breakpointId.isBlank()) {
                    mcpFail("breakpointId cannot be blank.")
                }
                // Every breakpoint is checked rather than stopping at the first match, so a
                // duplicated ID is reported as ambiguous instead of silently picking one.
                val matches = breakpointManager.allBreakpoints.filter { it.canonicalBreakpointId() == breakpointId }
                if (matches.isEmpty()) {
                    mcpFail("Breakpoint '$breakpointId' not found.")
                }
                if (matches.size > 1) {
                    mcpFail("Breakpoint '$breakpointId' is ambiguous (${matches.size} matches).")
                }
                val target: XBreakpoint<*> = matches.single()
                // The ID is captured before any relocation so the result can report it if
                // relocation changes the ID.
                previousBreakpointId = target.canonicalBreakpointId()
                var resolved: XBreakpoint<*> = target
                if (filePath != null || line != null) {
                    val currentLineBreakpoint = target as? XLineBreakpoint<*>
                    if (currentLineBreakpoint == null) {
                        messages.add("Ignored filePath/line relocation for non-line breakpoint.")
                    } else {
                        val targetFile = resolveTargetFile(project, filePath, currentLineBreakpoint.fileUrl)
                        // Without a new line, the current line is kept, converted to 1-based: a
                        // stored line 41 becomes 42, then 41 again below. Giving only filePath
                        // therefore moves the breakpoint to the same line number in the other
                        // file.
                        val targetLine1 = line ?: (currentLineBreakpoint.line + 1)
                        if (targetLine1 <= 0) {
                            mcpFail("Line number must be positive.")
                        }
                        val targetLine0 = targetLine1 - 1
                        // The target is validated before anything is changed, so a rejected
                        // location leaves the existing breakpoint untouched. When filePath is
                        // absent, the current file URL is used as the path text.
                        ensureExecutableLine(project, targetFile, targetLine0, filePath ?: currentLineBreakpoint.fileUrl, targetLine1)
                        // An unchanged file and line skips recreation, so the same breakpoint
                        // object, and its settings, are kept.
                        val sameTarget = currentLineBreakpoint.fileUrl == targetFile.url &&
                                currentLineBreakpoint.line == targetLine0
                        if (!sameTarget) {
                            // The replacement is created before the old breakpoint is removed, so
                            // if recreation throws, the original breakpoint is still there.
                            resolved = recreateLineBreakpoint(breakpointManager, project, currentLineBreakpoint, targetFile, targetLine0)
                            breakpointManager.removeBreakpoint(currentLineBreakpoint)
                            messages.add("Relocated line breakpoint to new file/line.")
                        }
                    }
                }
                resolved
            }
            else -> {
                // mcpFail does not return, so filePath and line are non-null from here on.
                if (filePath == null || line == null) {
                    mcpFail("Provide filePath+line in location mode, or breakpointId in ID mode.")
                }
                if (line <= 0) {
                    mcpFail("Line number must be positive.")
                }
                val virtualFile = resolveProjectFile(project, filePath)
                // Tool lines are 1-based and the breakpoint manager uses 0-based lines: line 10
                // becomes 9.
                val targetLine = line - 1
                ensureExecutableLine(project, virtualFile, targetLine, filePath, line)
                // An existing line breakpoint at the same file URL and line is reused rather than
                // duplicated. If several match, the first one is taken.
                val existing = breakpointManager.allBreakpoints
                    .filterIsInstance<XLineBreakpoint<*>>()
                    .firstOrNull { it.fileUrl == virtualFile.url && it.line == targetLine }
                // The breakpoint type lookup and creation run inside a read action. A file type
                // with no line breakpoint type fails here, before anything is added.
                val lineBreakpoint = existing ?: readAction {
                    val type = findLineBreakpointType(project, virtualFile, targetLine)
                        ?: mcpFail("Line breakpoints are not supported for this file type.")
                    breakpointManager.addLineBreakpoint(type, virtualFile.url, targetLine, type.createBreakpointProperties(virtualFile, targetLine))
                }
                messages.add(if (existing != null) "Updated existing breakpoint." else "Breakpoint created.")
                lineBreakpoint
            }
        }

        // Settings are applied after relocation, so they land on the recreated breakpoint. They
        // are applied in both modes, and absent values such as a null condition overwrite the
        // current ones.
        applyBreakpointSettings(breakpoint, condition, isLogMessage, isLogStack, temporary, suspendPolicy, enabled, messages)
        // Every successful call marks the breakpoint, including a reused breakpoint that was not
        // created through this tool.
        breakpoint.putUserData(mcpBreakpointMarker, McpBreakpointMarker())

        val added = buildBreakpointInfo(breakpoint)
        val previousId = previousBreakpointId
        // previousId is reported only when the final ID differs from the one looked up, and is
        // always null in location mode.
        val finalPreviousId = previousId?.takeIf { it != added.id }
        val lineText = buildBreakpointLineText(breakpoint)
        // The count is taken after any removal and addition, so it reflects the final state.
        val totalBreakpoints = breakpointManager.allBreakpoints.size
        // When no step added a message, the message is null rather than an empty string.
        val message = messages.joinToString(" ").takeIf { it.isNotBlank() }

        return SetBreakpointResult(
            breakpointId = added.id,
            previousId = finalPreviousId,
            added = added,
            totalBreakpoints = totalBreakpoints,
            lineText = lineText,
            message = message,
        )
    }

}
