/*
 * Provides extension helpers for Swing trees. One helper reads node descriptors from a Tree's
 * selection paths, and the CheckedTreeNode helpers read or set check state on a node's direct
 * children. hasCheckedChildNode recurses through descendants, and the selection and count helpers
 * rely on it.
 */
package com.intellij.jpa.jpb.model.ui.util

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.ide.util.treeView.NodeDescriptor
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.treeStructure.Tree
import java.util.Collections
import javax.swing.tree.DefaultMutableTreeNode

/**
 * A selected node contributes only when its descriptor's element is itself a NodeDescriptor; that
 * inner descriptor is returned, and other selections are skipped.
 */
fun Tree.getSelectedNodes(): List<NodeDescriptor<*>> {
    val paths = selectionPaths ?: return Collections.emptyList()
    val result = ArrayList<NodeDescriptor<*>>()
    for (selectionPath in paths) {
        // Any selection path ending in a node that is not a DefaultMutableTreeNode makes this cast
        // throw.
        val node = selectionPath.lastPathComponent as DefaultMutableTreeNode
        val descriptor = node.userObject as? NodeDescriptor<*>
        if (descriptor?.element is NodeDescriptor<*>) {
            result.add(descriptor.element as NodeDescriptor<*>)
        }
    }
    return result
}

/**
 * Keeps direct checkable children, in order, that are checked themselves or have a checked
 * descendant at any depth.
 */
fun CheckedTreeNode.getSelectedNodes(): List<CheckedTreeNode> =
    children().iterator().asSequence()
        .filterIsInstance<CheckedTreeNode>()
        .filterIndexed { _, childNode -> childNode.isChecked || childNode.hasCheckedChildNode() }
        .toList()

/**
 * Only direct children are unchecked; grandchildren keep their state.
 */
fun CheckedTreeNode.unselectAllChildNodes() {
    children().iterator().asSequence()
        .filterIsInstance<CheckedTreeNode>()
        .forEach { it.isChecked = false }
}

fun CheckedTreeNode.selectAllChildNodes() {
    children().iterator().asSequence()
        .filterIsInstance<CheckedTreeNode>()
        .forEach { it.isChecked = true }
}

/**
 * Searches depth first and returns true at the first checked node found.
 */
fun CheckedTreeNode.hasCheckedChildNode(): Boolean {
    for (i in 0 until childCount) {
        // Stops at the first child that is not a checkable node
        val node = getChildAt(i) as? CheckedTreeNode ?: return false
        if (node.isChecked || node.hasCheckedChildNode()) {
            return true
        }
    }
    return false
}

/**
 * Counts the same children that getSelectedNodes would return, without building the list.
 */
fun CheckedTreeNode.checkedChildNodeCount() =
    children().toList().count { childNode ->
        childNode is CheckedTreeNode && (childNode.isChecked || childNode.hasCheckedChildNode())
    }

/**
 * No children gives an empty list, one child gives a list holding just that child, and two or more
 * give the node itself.
 */
fun flatOptionalNode(node: AbstractTreeNode<*>): Collection<AbstractTreeNode<*>> {
    val children = node.children
    return when (children.size) {
        0 -> Collections.emptyList()
        1 -> listOf(children.first())
        else -> listOf(node)
    }
}
