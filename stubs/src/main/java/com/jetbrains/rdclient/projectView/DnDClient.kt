// Stand-in for the host platform: drag and drop of a frontend project view whose nodes live on the backend.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.intellij.ide.dnd.DnDAction
import javax.swing.tree.TreePath

abstract class DnDClientSource(protected val paneBase: AbstractProjectViewPane) : DnDSource {
  abstract fun getName(bean: DnDDragStartBean): String?
}

/** A drop on a tree node: the source and the target node decide whether and how the backend runs it. */
abstract class DnDClientTarget<S : Any, T : Any>(protected val paneBase: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private fun resolve(event: DnDEvent): Pair<S, T>? {
    val source = event.attachedObject?.let(::getSource) ?: return null
    val path = paneBase.tree?.getClosestPathForLocation(event.point.x, event.point.y) ?: return null
    return getTarget(path)?.let { source to it }
  }

  private fun actionType(event: DnDEvent) = if (event.action == DnDAction.MOVE) RdDndActionType.Move else RdDndActionType.Copy

  override fun update(event: DnDEvent): Boolean {
    val (source, target) = resolve(event) ?: return false
    return isApplicableFor(source, target, RdDndOrderType.None, actionType(event))
  }

  override fun drop(event: DnDEvent) {
    val (source, target) = resolve(event) ?: return
    if (isApplicableFor(source, target, RdDndOrderType.None, actionType(event))) execute(source, target, RdDndOrderType.None, actionType(event))
  }
}
