package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.BreakpointInfo
import com.intellij.debuggerMcp.model.BreakpointOwner
import com.intellij.debuggerMcp.util.canonicalBreakpointId
import com.intellij.debuggerMcp.util.computeChildrenAsync
import com.intellij.debuggerMcp.util.computePresentationAsync
import com.intellij.debuggerMcp.util.findChildByName
import com.intellij.debuggerMcp.util.getChildNames
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.mcpFail
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueContainer

class DebuggerToolset : McpToolset {

    companion object

    /**
     * Navigates from a stack frame through named properties using dot-separated path segments.
     * Each level calls [computePresentationAsync] and [computeChildrenAsync] to resolve
     * async XValue containers, programmatically equivalent to expanding nodes in the debugger UI.
     */
    private suspend fun resolveValueByPath(frame: XStackFrame, path: List<String>): XValue {
        var current: XValueContainer = frame
        for ((depth, name) in path.withIndex()) {
            // Only XValue nodes get a presentation computed; the frame at the root is skipped.
            if (current is XValue) computePresentationAsync(current)
            val children = computeChildrenAsync(current)
            val child = children.findChildByName(name)
                ?: mcpFail("Property '$name' not found at path level $depth. " +
                           "Available properties: ${children.getChildNames()}")
            current = child
        }
        // An empty path leaves the frame itself as the result, which is not an XValue, so it
        // always fails here.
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
        /**
         * A null frame count is treated as -1, so stacks with an unknown count sort after every
         * known count, including zero. The operands are swapped so larger counts come first.
         */
        val frameCompare = (b.frameCount ?: -1).compareTo(a.frameCount ?: -1)
        if (frameCompare != 0) return frameCompare
        /**
         * Ties fall back to insertion order.
         */
        return a.order.compareTo(b.order)
    }

    private fun matchesOwner(owner: BreakpointOwner, bp: XBreakpoint<*>): Boolean {
        return breakpointOwner(bp) == owner
    }

    private fun matchesBreakpointId(breakpointId: String?, bp: XBreakpoint<*>): Boolean {
        return breakpointId == null || bp.canonicalBreakpointId() == breakpointId
    }

    private fun matchesLocation(locationFilter: Pair<String, Int>?, bp: XBreakpoint<*>): Boolean {
        if (locationFilter == null) return true
        // Non-line breakpoints never match a location filter, but all of them pass when no filter
        // is given.
        val lineBp = bp as? XLineBreakpoint<*> ?: return false
        return lineBp.fileUrl == locationFilter.first && lineBp.line == locationFilter.second
    }

    private fun matchesFileUrl(filterFileUrl: String?, bp: XBreakpoint<*>): Boolean {
        // A non-line breakpoint has no file URL, so any non-null filter excludes it.
        return filterFileUrl == null || (bp as? XLineBreakpoint<*>)?.fileUrl == filterFileUrl
    }

    private val XBreakpoint<*>.breakpointInfo: BreakpointInfo get() = buildBreakpointInfo(this)

}
