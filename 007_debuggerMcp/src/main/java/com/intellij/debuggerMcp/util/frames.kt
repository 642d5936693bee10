package com.intellij.debuggerMcp.util

import com.intellij.mcpserver.mcpFail
import com.intellij.ui.ColoredTextContainer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Every execution stack (thread) of the suspend context. */
@JvmName("computeExecutionStacksOf")
suspend fun computeExecutionStacksAsync(context: XSuspendContext): List<XExecutionStack> = context.computeExecutionStacksAsync()

/**
 * The container may be fed in several batches. The result is delivered only on the batch marked
 * last.
 */
suspend fun XSuspendContext.computeExecutionStacksAsync(): List<XExecutionStack> = suspendCancellableCoroutine { continuation ->
    val collected = ArrayList<XExecutionStack>()
    computeExecutionStacks(object : XSuspendContext.XExecutionStackContainer {
        override fun addExecutionStack(stacks: List<XExecutionStack>, last: Boolean) {
            // Batches may come from different threads, so collecting and resuming are serialized.
            synchronized(collected) {
                collected += stacks
                // isActive keeps a cancelled or already finished continuation from being resumed
                // twice.
                if (last && continuation.isActive) continuation.resume(collected.toList())
            }
        }

        override fun errorOccurred(errorMessage: String) {
            // An error after the result was delivered is ignored.
            if (continuation.isActive) continuation.resumeWith(Result.failure(IllegalStateException(errorMessage)))
        }
    })
}

/** The frames of the stack, from the top frame down. */
suspend fun XExecutionStack.computeStackFramesAsync(): List<XStackFrame> = suspendCancellableCoroutine { continuation ->
    val collected = ArrayList<XStackFrame>()
    computeStackFrames(0, object : XExecutionStack.XStackFrameContainer {
        override fun addStackFrames(frames: List<XStackFrame>, last: Boolean) {
            synchronized(collected) {
                collected += frames
                if (last && continuation.isActive) continuation.resume(collected.toList())
            }
        }

        override fun errorOccurred(errorMessage: String) {
            if (continuation.isActive) continuation.resumeWith(Result.failure(IllegalStateException(errorMessage)))
        }
    })
}

/** The frame text as the debugger's frame list shows it, e.g. `main:12, Demo (demo)`. */
fun XStackFrame.getFramePresentation(): String {
    val text = StringBuilder()
    // Only the fragment text is kept. Colors and styles are dropped.
    customizePresentation(object : ColoredTextContainer {
        override fun append(fragment: String, attributes: SimpleTextAttributes) {
            text.append(fragment)
        }
    })
    return text.toString()
}

/** Frame [frameIndex] (null: the top frame) of the active thread of a suspended session. */
@JvmName("getStackFrameOf")
suspend fun getStackFrame(session: XDebugSession, frameIndex: Int?): XStackFrame = session.getStackFrame(frameIndex)

suspend fun XDebugSession.getStackFrame(frameIndex: Int?): XStackFrame {
    val context = suspendContext ?: mcpFail("No suspend context available. The session may not be properly suspended.")
    val stack = context.activeExecutionStack ?: mcpFail("No active execution stack available.")
    // Null selects the top frame.
    val index = frameIndex ?: 0
    if (index < 0) mcpFail("Frame index cannot be negative.")
    val top = stack.topFrame
    // The top frame needs no frame computation.
    if (index == 0 && top != null) return top
    // Numbered as xdebug_get_stack numbers them: the top frame first, even when the computed frames start below it.
    val computed = stack.computeStackFramesAsync()
    // If the computed list does not start with the top frame, the top frame is prepended. So index
    // 1 is always the caller, even when the computed list begins below the top frame.
    val frames = if (top != null && computed.firstOrNull() != top) listOf(top) + computed else computed
    return frames.getOrNull(index) ?: mcpFail("Frame index $index is out of range: the stack has ${frames.size} frames.")
}
