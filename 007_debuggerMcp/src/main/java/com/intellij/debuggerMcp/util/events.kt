package com.intellij.debuggerMcp.util

import com.intellij.debuggerMcp.model.DebuggerEventEntry
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import java.util.Collections
import java.util.WeakHashMap

/**
 * Breakpoint errors (e.g. a condition that cannot be evaluated) and tracepoint outputs of one session, as a JVM
 * debugger reports them, kept until drained. Each list keeps its latest [capacity] entries.
 */
class DebuggerSessionEvents(private val capacity: Int = 1000) {
    /**
     * Two separate bounded queues, so a flood of tracepoint output cannot push out breakpoint
     * errors.
     */
    private val breakpointErrors = ArrayDeque<DebuggerEventEntry>()
    private val tracepointOutputs = ArrayDeque<DebuggerEventEntry>()

    fun addBreakpointError(message: String) = add(breakpointErrors, message)

    fun addTracepointOutput(message: String) = add(tracepointOutputs, message)

    /** The latest [limit] breakpoint errors, oldest first; the buffer is emptied. */
    fun drainBreakpointErrors(limit: Int): List<DebuggerEventEntry> = drain(breakpointErrors, limit)

    fun drainTracepointOutputs(limit: Int): List<DebuggerEventEntry> = drain(tracepointOutputs, limit)

    private fun add(list: ArrayDeque<DebuggerEventEntry>, message: String) = synchronized(this) {
        list.addLast(DebuggerEventEntry(System.currentTimeMillis(), message))
        // Drops the oldest entries. With capacity 1000, the 1001st add removes the first.
        while (list.size > capacity) list.removeFirst()
    }

    private fun drain(list: ArrayDeque<DebuggerEventEntry>, limit: Int): List<DebuggerEventEntry> = synchronized(this) {
        // With 5 entries and a limit of 2, the last 2 are returned and all 5 are cleared. A
        // negative limit returns nothing but still clears.
        val tail = list.takeLast(limit.coerceAtLeast(0))
        list.clear()
        tail
    }
}

/**
 * Weak keys, so a store lives only as long as its session. The map is synchronized because
 * listener threads and tool calls both reach it.
 */
private val sessionEvents: MutableMap<XDebugSession, DebuggerSessionEvents> = Collections.synchronizedMap(WeakHashMap())

/** The event store of the session; null while none was created for it ([createSessionEvents]). */
fun XDebugSession.getSessionEvents(): DebuggerSessionEvents? = sessionEvents[this]

/** Creates the session's event store and registers the listener through which its debugger reports to it. */
fun XDebugSession.createSessionEvents() {
    val events = DebuggerSessionEvents()
    // The store is in the map before the listener can report to it.
    sessionEvents[this] = events
    addSessionListener(object : XDebugSessionListener {
        override fun breakpointError(message: String) = events.addBreakpointError(message)

        override fun tracepointOutput(message: String) = events.addTracepointOutput(message)
    })
}
