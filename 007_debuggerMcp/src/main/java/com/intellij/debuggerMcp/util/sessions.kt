package com.intellij.debuggerMcp.util

import com.intellij.mcpserver.mcpFail
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import java.util.Collections
import java.util.WeakHashMap

/**
 * The session's tool ID: its name, or `<sessionName>#<executionId>` while another session of the project has the same
 * name.
 */
@JvmName("sessionIdOf")
fun sessionId(session: XDebugSession): String = session.sessionId()

fun XDebugSession.sessionId(): String {
    // A name shared by two sessions qualifies both of them, for example two "Demo" sessions become
    // "Demo#<executionId>" each.
    val sameName = XDebuggerManager.getInstance(project).debugSessions.count { it.sessionName == sessionName }
    return if (sameName > 1) qualifiedSessionId(this) else sessionName
}

private fun qualifiedSessionId(session: XDebugSession): String =
    "${session.sessionName}#${session.executionEnvironment?.executionId ?: System.identityHashCode(session)}"

/**
 * The session with the given ID; also takes the qualified `<sessionName>#<executionId>` form after the name has become
 * unique again. Null when no session matches.
 */
fun resolveSessionOrNull(project: Project, sessionId: String): XDebugSession? {
    val sessions = XDebuggerManager.getInstance(project).debugSessions.toList()
    // The plain ID is tried first. The qualified form is the fallback, so an ID handed out while
    // names clashed still resolves.
    return sessions.firstOrNull { it.sessionId() == sessionId } ?: sessions.firstOrNull { qualifiedSessionId(it) == sessionId }
}

/**
 * The session named by [sessionId]; without an ID, the only session that has not stopped. Fails when there is none or,
 * without an ID, when several are active.
 */
fun resolveSession(project: Project, sessionId: String?): XDebugSession {
    val sessions = XDebuggerManager.getInstance(project).debugSessions.toList()
    if (sessionId != null) {
        return resolveSessionOrNull(project, sessionId)
            ?: mcpFail("Debug session '$sessionId' not found. Available sessions: ${sessions.map { it.sessionId() }}. " +
                           "Refresh the list with xdebug_get_debugger_status.")
    }
    // Stopped sessions are skipped only when no ID is given. An explicit ID can still name a
    // stopped session.
    val active = sessions.filter { !it.isStopped }
    return when (active.size) {
        0 -> mcpFail("No active debug session. Start one with xdebug_start_debugger_session.")
        1 -> active.single()
        else -> mcpFail("Multiple debug sessions are active: ${active.map { it.sessionId() }}. Pass sessionId.")
    }
}

@JvmName("requireSuspendedSession")
fun requireSuspended(session: XDebugSession) = session.requireSuspended()

fun XDebugSession.requireSuspended() {
    // Checked before isSuspended, so a stopped session gets its own message rather than the "not
    // suspended" hint.
    if (isStopped) mcpFail("Session '$sessionName' has stopped.")
    if (!isSuspended) {
        mcpFail("Session '$sessionName' is not suspended. Use xdebug_control_session with WAIT_FOR_PAUSE or PAUSE first.")
    }
}

/**
 * Sessions driven by the agent: the IDE does not bring its window and the debugger view to the front when they pause
 * (breakpoint attraction), so the user's work is not interrupted.
 */
private val attractionSuppressed: MutableSet<XDebugSession> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

@JvmName("suppressBreakpointAttractionOf")
fun suppressBreakpointAttraction(session: XDebugSession) = session.suppressBreakpointAttraction()

fun XDebugSession.suppressBreakpointAttraction() {
    // The set has weak keys, so marking a session does not keep it alive.
    attractionSuppressed += this
}

/**
 * Handed to the launch, so that the session is marked and its event store is in place as soon as it exists, before it
 * can first pause or report an event.
 */
@Suppress("UnusedReceiverParameter")
fun Project.suppressBreakpointAttractionCallback(): (XDebugSession) -> Unit = {
    it.suppressBreakpointAttraction()
    it.createSessionEvents()
}
