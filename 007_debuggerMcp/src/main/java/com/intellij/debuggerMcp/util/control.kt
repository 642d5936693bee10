package com.intellij.debuggerMcp.util

import com.intellij.debuggerMcp.model.ControlResult
import com.intellij.debuggerMcp.model.SessionAction
import com.intellij.debuggerMcp.model.SessionState
import com.intellij.debuggerMcp.model.SourcePosition
import com.intellij.mcpserver.mcpFail
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/** Steps in the active thread and waits for the next pause or the end of the session. */
suspend fun performStep(session: XDebugSession, action: SessionAction, timeout: Int): ControlResult =
    awaitPauseOrStop(session, timeout, "step") {
        // Only these three are steps. Any other action fails inside the awaited block, after the
        // listener is added and before any waiting.
        when (action) {
            SessionAction.STEP_INTO -> session.stepInto()
            SessionAction.STEP_OVER -> session.stepOver(false)
            SessionAction.STEP_OUT -> session.stepOut()
            else -> mcpFail("$action is not a step action.")
        }
    }

/** Resumes the session and reports its state right after; a pause that follows is awaited with WAIT_FOR_PAUSE. */
fun performResume(session: XDebugSession, @Suppress("UNUSED_PARAMETER") timeout: Int): ControlResult {
    session.resume()
    // The state is read right after resume() returns, with no waiting.
    return currentResult(session)
}

suspend fun performPause(session: XDebugSession, timeout: Int): ControlResult =
    awaitPauseOrStop(session, timeout, "pause") { session.pause() }

suspend fun performStop(session: XDebugSession, timeout: Int): ControlResult {
    // Returns before adding a listener, since sessionStopped would never fire again.
    if (session.isStopped) return ControlResult(status = SessionState.STOPPED, message = "Session '${session.sessionName}' has already stopped.")
    val stopped = CompletableDeferred<Unit>()
    val listener = object : XDebugSessionListener {
        override fun sessionStopped() {
            stopped.complete(Unit)
        }
    }
    // Registered before stop() so that a stop finishing during the call still completes the
    // deferred.
    session.addSessionListener(listener)
    try {
        session.stop()
        // The timeout is in milliseconds. A session already stopped skips the wait, and a zero or
        // negative timeout reports a timeout at once.
        if (!session.isStopped && withTimeoutOrNull(timeout.toLong()) { stopped.await() } == null) {
            return currentResult(session, "Timeout waiting for the session to stop after ${timeout}ms.")
        }
        return ControlResult(status = SessionState.STOPPED)
    } finally {
        // Removed on every path, including a timeout, so listeners do not pile up on a session
        // that is driven many times.
        session.removeSessionListener(listener)
    }
}

/** Returns at once when the session is already paused or stopped, else waits for either. */
suspend fun waitForPause(session: XDebugSession, timeout: Int): ControlResult =
    awaitPauseOrStop(session, timeout, "pause") {}

/** Listens before [action] runs, so that a pause or stop that follows at once is not missed. */
private suspend fun awaitPauseOrStop(session: XDebugSession, timeout: Int, what: String, action: () -> Unit): ControlResult {
    val outcome = CompletableDeferred<Unit>()
    val listener = object : XDebugSessionListener {
        override fun sessionPaused() {
            outcome.complete(Unit)
        }

        override fun sessionStopped() {
            outcome.complete(Unit)
        }
    }
    session.addSessionListener(listener)
    try {
        action()
        // A pause or stop that has already happened returns at once, without waiting for a
        // callback.
        if (session.isSuspended || session.isStopped) return currentResult(session)
        // withTimeoutOrNull yields null both on timeout and when the timeout is zero or negative.
        val done = withTimeoutOrNull(timeout.toLong()) { outcome.await() }
        return if (done == null) currentResult(session, "Timeout waiting for $what after ${timeout}ms.") else currentResult(session)
    } finally {
        session.removeSessionListener(listener)
    }
}

private fun currentResult(session: XDebugSession, message: String? = null): ControlResult {
    // STOPPED wins over PAUSED. Both isSuspended and isPaused count as PAUSED.
    val state = when {
        session.isStopped -> SessionState.STOPPED
        session.isSuspended || session.isPaused -> SessionState.PAUSED
        else -> SessionState.RUNNING
    }
    // A position is reported only when PAUSED. The line is shifted to 1-based, so 0-based 19
    // becomes 20.
    val position = session.currentPosition?.takeIf { state == SessionState.PAUSED }
    return ControlResult(
        status = state,
        newPosition = position?.let { SourcePosition(it.file.url, it.line + 1) },
        message = message,
    )
}
