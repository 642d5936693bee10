package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.util.computeChildrenAsync
import com.intellij.debuggerMcp.util.computePresentationAsync
import com.intellij.debuggerMcp.util.findChildByName
import com.intellij.debuggerMcp.util.getChildNames
import com.intellij.debuggerMcp.util.getStackFrame
import com.intellij.debuggerMcp.util.renderNameAndPresentation
import com.intellij.debuggerMcp.util.renderValueWithTree
import com.intellij.debuggerMcp.util.requireSuspended
import com.intellij.debuggerMcp.util.resolveSession
import com.intellij.mcpserver.project
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueContainer
import kotlinx.coroutines.currentCoroutineContext

@Suppress("unused")
class DebuggerToolset : McpToolset {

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
        if (path.isEmpty()) mcpFail("Path cannot be empty. Provide at least one property name.")
        if (depth < 0) mcpFail("Depth cannot be negative.")

        val project = currentCoroutineContext().project
        val session = resolveSession(project, sessionId)
        // Frames and their values can only be read while the session is paused, so this check must
        // come before the frame lookup.
        requireSuspended(session)
        val frame = getStackFrame(session, frameIndex)

        var currentContainer: XValueContainer = frame
        // Each path element is looked up among the children of the previous result, starting from
        // the frame. For example, ["items", "[0]", "name"] makes three lookups, and a failure
        // reported at level 1 means "[0]" was not among the children of items.
        for ((level, name) in path.withIndex()) {
            // Values need their presentation computed before their children can be listed
            if (currentContainer is XValue) {
                computePresentationAsync(currentContainer)
            }
            val children = computeChildrenAsync(currentContainer)
            // The error lists the sibling names so the caller can correct a stale or mistyped
            // token, such as "0" versus "[0]".
            val childValue = findChildByName(children, name)
                ?: mcpFail("Property '$name' not found at path level $level. Available properties: ${getChildNames(children)}")
            currentContainer = childValue
        }

        // The frame itself is not a value, but the non-empty path guarantees at least one step
        // away from it. A matched child that is a container but not a value is still rejected
        // here.
        val resolvedValue = currentContainer as? XValue
            ?: mcpFail("Resolved container at path '${path.joinToString(".")}' is not a value.")

        // path.last() cannot throw, because an empty path is rejected at the top.
        val rendered = renderNameAndPresentation(path.last(), resolvedValue)
        // Children are fetched only when they will be rendered. With depth 0, or a leaf value,
        // null is passed and no child computation happens.
        val childList = if (depth > 0 && rendered.presentation.hasChildren) {
            computeChildrenAsync(resolvedValue)
        } else {
            null
        }
        return renderValueWithTree(rendered, resolvedValue, depth, childList)
    }
}
