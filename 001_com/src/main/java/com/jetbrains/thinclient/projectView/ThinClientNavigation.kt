package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInTarget
import com.intellij.ide.util.treeView.CachedTreePresentationNode
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise

/** A node the tree restored from its cache, opened through its stored node id. */
class ThinClientCachedNodeNavigatable(private val node: CachedTreePresentationNode, private val binding: ThinClientProjectViewPaneBinding) : Navigatable {
  /**
   * The cache stores the node id in extraAttributes; any value that is not an Int means the node
   * cannot be opened.
   */
  private val id: Int? get() = node.extraAttributes as? Int

  override fun canNavigate(): Boolean = id != null

  override fun navigate(requestFocus: Boolean) {
    // Opens the single node without waiting; nothing happens when there is no id.
    id?.let { binding.navigate(listOf(it), requestFocus) }
  }
}

/** Stops at the node with the id [id] of the pane [model]. */
class ThinClientTreeVisitor(private val model: ProjectViewPaneModel, private val id: Int) : TreeVisitor {
  /**
   * The walk stops at the first node whose id matches; nodes of other types never match.
   */
  override fun visit(path: TreePath): TreeVisitor.Action =
    if ((path.lastPathComponent as? ThinClientProjectViewNode)?.id == id) TreeVisitor.Action.INTERRUPT else TreeVisitor.Action.CONTINUE

  override fun toString(): String = "node $id of ${model.id}"
}

/** Shows a file in the pane: the node whose file it is. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  /**
   * Compares path strings exactly, so the first visited node with the file's path is selected,
   * whatever its kind.
   */
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> = pane.select(TreeVisitor { path ->
    if ((path.lastPathComponent as? ThinClientProjectViewNode)?.descriptor?.path == file.path) TreeVisitor.Action.INTERRUPT
    else TreeVisitor.Action.CONTINUE
  }, requestFocus)

  override fun toString(): String = pane.title
}

/** The ids of the selected backend nodes. */
fun AnActionEvent.getNavigatableIDs(): List<Int> =
  getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }
