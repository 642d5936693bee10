package com.intellij.debuggerMcp.util

import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueContainer
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.swing.Icon
import kotlin.coroutines.resume

/** A value's presentation: its type text, its value text, and whether it has children. */
data class ValuePresentation(val type: String?, val value: String?, val hasChildren: Boolean)

/** The children of a frame or value, in the debugger's order. */
class ValueChildren(val entries: List<Pair<String, XValue>>)

/** A value's name with its presentation, ready to be printed as one tree node. */
class RenderedValue(val name: String, val presentation: ValuePresentation) {
    /**
     * For example "a = {int} 0", or "+ p = {Demo$Point@12}" for a node with children. A null type
     * drops the braces, and an empty value is left out.
     */
    val line: String
        get() = buildString {
            if (presentation.hasChildren) append("+ ")
            append(name).append(" =")
            presentation.type?.let { append(" {").append(it).append('}') }
            presentation.value?.takeIf { it.isNotEmpty() }?.let { append(' ').append(it) }
        }
}

@JvmName("computeChildrenOf")
suspend fun computeChildrenAsync(container: XValueContainer): ValueChildren = container.computeChildrenAsync()

suspend fun XValueContainer.computeChildrenAsync(): ValueChildren = suspendCancellableCoroutine { continuation ->
    val collected = ArrayList<Pair<String, XValue>>()
    computeChildren(object : XCompositeNode {
        override fun addChildren(children: XValueChildrenList, last: Boolean) {
            synchronized(collected) {
                // Children may arrive in several batches, and names and values are kept in arrival
                // order.
                for (i in 0 until children.size()) collected += children.getName(i) to children.getValue(i)
                if (last && continuation.isActive) continuation.resume(ValueChildren(collected.toList()))
            }
        }

        // Stops at the limit the debugger sets. The remaining children are not fetched.
        override fun tooManyChildren(remaining: Int) {
            synchronized(collected) {
                if (continuation.isActive) continuation.resume(ValueChildren(collected.toList()))
            }
        }

        override fun setErrorMessage(errorMessage: String) {
            // An error after a result was delivered is ignored.
            if (continuation.isActive) continuation.resumeWith(Result.failure(IllegalStateException(errorMessage)))
        }
    })
}

@JvmName("computePresentationOf")
suspend fun computePresentationAsync(value: XValue): ValuePresentation = value.computePresentationAsync()

suspend fun XValue.computePresentationAsync(): ValuePresentation = suspendCancellableCoroutine { continuation ->
    computePresentation(object : XValueNode {
        override fun setPresentation(icon: Icon?, type: String?, value: String, hasChildren: Boolean) {
            // Only the first presentation counts. Later updates, for example a value computed
            // lazily, are ignored.
            if (continuation.isActive) continuation.resume(ValuePresentation(type, value, hasChildren))
        }
    }, XValuePlace.TREE)
}

@JvmName("findChildByNameIn")
fun findChildByName(children: ValueChildren, name: String): XValue? = children.findChildByName(name)

/**
 * On duplicate names, the first child wins.
 */
fun ValueChildren.findChildByName(name: String): XValue? = entries.firstOrNull { it.first == name }?.second

@JvmName("getChildNamesOf")
fun getChildNames(children: ValueChildren): List<String> = children.getChildNames()

fun ValueChildren.getChildNames(): List<String> = entries.map { it.first }

suspend fun renderNameAndPresentation(name: String, value: XValue): RenderedValue = RenderedValue(name, value.computePresentationAsync())

/**
 * The value's node line, followed by its children up to [depth] levels as a tree; [children] are the value's children
 * when already computed (null: computed here when needed).
 */
suspend fun renderValueWithTree(rendered: RenderedValue, value: XValue, depth: Int, children: ValueChildren?): String {
    val out = StringBuilder(rendered.line)
    // Depth 0, or a value without children, gives only the node line.
    if (depth > 0 && rendered.presentation.hasChildren) {
        // Children already computed by the caller are reused instead of being asked for again.
        renderChildren(children ?: value.computeChildrenAsync(), depth, "", out)
    }
    return out.toString()
}

/** The frame's values, one node a line, with their children up to [depth] levels; nodes that have children start with `+`. */
@JvmName("renderValueTreeOf")
suspend fun renderValueTree(frame: XStackFrame, depth: Int): String = frame.renderValueTree(depth)

suspend fun XStackFrame.renderValueTree(depth: Int): String {
    val children = computeChildrenAsync()
    if (children.entries.isEmpty()) return "(no values in this frame)"
    return children.entries.map { (name, value) -> renderValueWithTree(renderNameAndPresentation(name, value), value, depth, null) }
        .joinToString("\n")
}

/**
 * Depth 1 renders the direct children only. Each further level costs one more fetch per expandable
 * child.
 */
private suspend fun renderChildren(children: ValueChildren, depth: Int, indent: String, out: StringBuilder) {
    children.entries.forEachIndexed { i, (name, value) ->
        val last = i == children.entries.lastIndex
        val rendered = renderNameAndPresentation(name, value)
        out.append('\n').append(indent).append(if (last) "└─ " else "├─ ").append(rendered.line)
        if (depth > 1 && rendered.presentation.hasChildren) {
            // A "│" continues under a sibling that is not last, so deeper rows stay aligned under
            // "├─".
            renderChildren(value.computeChildrenAsync(), depth - 1, indent + if (last) "   " else "│  ", out)
        }
    }
}
