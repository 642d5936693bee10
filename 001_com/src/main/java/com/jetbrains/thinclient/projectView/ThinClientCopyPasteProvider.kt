package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.thinclient.projectView.dnd.scheduleRunDndActionOnBackend
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArraySet

/** Copy, cut and paste of backend nodes: copied or cut nodes are pasted into the selected node by the backend. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /** The nodes cut and not pasted yet (the tree greys them out). */
  val cutMarker: MutableSet<Int> = CopyOnWriteArraySet()
  /**
   * The copied and cut sets are never both filled: each copy or cut empties the other.
   */
  private val copied: MutableSet<Int> = CopyOnWriteArraySet()

  private fun selected(context: DataContext): List<ThinClientProjectViewNode> =
    PlatformCoreDataKeys.SELECTED_ITEMS.getData(context).orEmpty().filterIsInstance<ThinClientProjectViewNode>()

  override fun performCopy(dataContext: DataContext) {
    cutMarker.clear()
    copied.clear()
    // Nodes without an id are skipped; if every selected node lacks one, nothing is left to paste.
    copied.addAll(selected(dataContext).mapNotNull { it.id })
  }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = selected(dataContext).isNotEmpty()

  override fun performCut(dataContext: DataContext) {
    copied.clear()
    cutMarker.clear()
    cutMarker.addAll(selected(dataContext).mapNotNull { it.id })
  }

  override fun isCutEnabled(dataContext: DataContext): Boolean = selected(dataContext).isNotEmpty()

  override fun performPaste(dataContext: DataContext) {
    // Pasting needs exactly one selected backend node that has an id; otherwise nothing happens.
    val target = selected(dataContext).singleOrNull() ?: return
    val targetId = target.id ?: return
    // A pending cut wins over a copy and becomes a move.
    val (ids, type) = if (cutMarker.isNotEmpty()) cutMarker.toList() to RdDndActionType.Move else copied.toList() to RdDndActionType.Copy
    if (ids.isEmpty()) return
    DndItemsInsideSelf(ids, targetId, type, RdDndOrderType.None).scheduleRunDndActionOnBackend(target.binding)
    // Only a cut is cleared after pasting, so copied nodes can be pasted again into other targets.
    cutMarker.clear()
  }

  override fun isPasteEnabled(dataContext: DataContext): Boolean = (cutMarker.isNotEmpty() || copied.isNotEmpty()) && selected(dataContext).size == 1

  /** Nodes are deleted by the backend's own delete action, not from here. */
  override fun deleteElement(dataContext: DataContext) {}

  override fun canDeleteElement(dataContext: DataContext): Boolean = false
}
