package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.ThreadInfo
import com.intellij.debuggerMcp.model.ThreadsResult
import com.intellij.debuggerMcp.util.computeExecutionStacksAsync
import com.intellij.debuggerMcp.util.requireSuspended
import com.intellij.debuggerMcp.util.resolveSession
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpDescription
import com.intellij.mcpserver.annotations.McpTool
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.project
import com.intellij.xdebugger.frame.XExecutionStack
import kotlinx.coroutines.currentCoroutineContext

class DebuggerToolset : McpToolset {

    companion object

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
        // Limits above 200 are clamped rather than rejected, and the returned limit reflects the
        // clamp.
        val normalizedLimit = limit.coerceAtMost(200)
        val project = currentCoroutineContext().project
        val session = resolveSession(project, sessionId)

        // This must run before reading the suspend context; the null check below covers a
        // suspended session that lacks one.
        requireSuspended(session)

        val suspendContext = session.suspendContext
            ?: mcpFail("No suspend context available. The session may not be properly suspended.")

        // Collect all execution stacks of the suspend context
        val rawStacks = computeExecutionStacksAsync(suspendContext)

        val activeStack = suspendContext.activeExecutionStack

        // The active stack may be absent from the collected stacks, so one extra slot is reserved
        // for it; the match is by identity, not equality.
        val activeInRawStacks = activeStack != null && rawStacks.any { it === activeStack }
        val orderedStacks = ArrayList<XExecutionStack>(
            rawStacks.size + if (activeStack != null && !activeInRawStacks) 1 else 0
        )
        // The active stack always goes first, and the identity check below keeps it from appearing
        // twice.
        if (activeStack != null) orderedStacks.add(activeStack)
        rawStacks.forEach { stack ->
            if (stack !== activeStack) orderedStacks.add(stack)
        }

        class StackEntry(val stack: XExecutionStack, val frameCount: Int?, val index: Int, val isActive: Boolean)

        val entries = orderedStacks.mapIndexed { idx, stack ->
            val count = try {
                countStackFrames(stack)
            } catch (_: Throwable) {
                null
            }
            StackEntry(stack, count, idx, stack == activeStack)
        }

        // Active stack first, then deeper stacks first, then original order
        val sortedEntries = entries.sortedWith { a, b ->
            when {
                // The active stack sorts ahead of everything, whatever its depth.
                a.isActive != b.isActive -> if (a.isActive) -1 else 1
                else -> {
                    // Deeper stacks come first. An unknown count is treated as -1, so it sorts
                    // after any known count, including 0. Equal depths keep their collected order
                    // by index.
                    val byDepth = (b.frameCount ?: -1).compareTo(a.frameCount ?: -1)
                    if (byDepth != 0) byDepth else a.index.compareTo(b.index)
                }
            }
        }

        val allThreadInfos = sortedEntries.map { entry ->
            val stack = entry.stack
            val count = entry.frameCount
            val additionalInfo = stack.additionalDisplayInfo?.text?.takeIf { it.isNotBlank() }
            val additionalInfoTooltip = stack.additionalDisplayInfo?.tooltip?.takeIf { it.isNotBlank() }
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

        // Paging is applied to the fully sorted list, so the order is the same across pages. For
        // example, 120 threads with offset 100 and limit 50 yield 20 entries and a total of 120.
        // An offset past the end yields an empty page.
        val page = allThreadInfos.drop(offset).take(normalizedLimit)
        return ThreadsResult(page, offset, normalizedLimit, allThreadInfos.size)
    }

}
