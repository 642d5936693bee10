package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of a backend pane: children are asked from the backend on first need and kept until the tree is invalidated. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  /**
   * The root has no id and stands for backend id 0.
   */
  private val root = ThinClientProjectViewNode(binding, null)
  private val children = ConcurrentHashMap<Int, List<ThinClientProjectViewNode>>()
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()

  private fun childrenOf(node: Any): List<ThinClientProjectViewNode> {
    // A node without an id is looked up as 0, the same key as the root.
    val id = (node as ThinClientProjectViewNode).id ?: 0
    // Fetched synchronously on the calling thread on first need, then cached until invalidate or a
    // structural refresh.
    return children.computeIfAbsent(id) { binding.model.children.sync(id).map { ThinClientProjectViewNode(binding, it) } }
  }

  override fun getRoot(): Any = root
  override fun getChild(parent: Any, index: Int): Any = childrenOf(parent)[index]
  /**
   * Leaves report no children without asking the backend.
   */
  override fun getChildCount(parent: Any): Int = if (isLeaf(parent)) 0 else childrenOf(parent).size
  override fun isLeaf(node: Any): Boolean = (node as ThinClientProjectViewNode).descriptor?.isLeaf == true
  /**
   * Returns -1 when the child is not in the cached list, as TreeModel expects.
   */
  override fun getIndexOfChild(parent: Any, child: Any): Int = childrenOf(parent).indexOf(child)
  override fun valueForPathChanged(path: TreePath, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  /** Forgets every node: the tree asks the backend again. */
  fun invalidate() {
    children.clear()
    // Listeners are told after the cache is cleared, so the children they read are fetched again.
    listeners.forEach { it.treeStructureChanged(TreeModelEvent(this, TreePath(root))) }
  }

  /** Shows [paths] again; with [structure], their children are asked again too. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      // Only this node's own children are dropped; cached deeper levels stay.
      if (structure) children.remove((path.lastPathComponent as ThinClientProjectViewNode).id ?: 0)
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  fun runOrInvokeLater(runnable: () -> Unit) {
    // On the event thread it runs at once; elsewhere it is queued, so the caller never blocks.
    if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
  }
}
