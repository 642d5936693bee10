/*
 * Handles drops onto the thin client's project view tree, turning each accepted drop into a
 * request that the pane schedules on the backend. The base class calls getSource to recognise the
 * dragged object and getTarget to take the node under the pointer, then isApplicableFor to filter
 * and execute to act. Tree items travel by id, while native drags carrying a Java file list are
 * wrapped as local files and sent as remote file addresses.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? = path.lastPathComponent as? ThinClientProjectViewNode

  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ): Boolean {
    // Only a ProjectViewItems source with exactly one id yields a value; several items or local
    // files give null, so a drop onto a node whose id is null is also refused.
    val sourceId = (source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull()

    if (sourceId == target.id) {
      // Forbid dragging/dropping on the same item node
      return false
    }

    return true
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // Nodes without a descriptor, or whose descriptor gives no type, fall back to Default.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // A node without an id cannot be addressed on the backend, so the drop does nothing.
    val targetId = target.id ?: return // allow only valid targets

    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        DndItemsInsideSelf(source.ids, targetId, actionType, orderType)
          .scheduleRunDndActionOnBackend(pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        val transferable = source.filesTransferable

        if (!transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
          // Probably an impossible variant, since we should have extracted this transferable while checking sources
          return
        }

        // Either failure below ends the drop quietly without sending anything.
        val transferData = try {
          transferable.getTransferData(DataFlavor.javaFileListFlavor)
        }
        catch (e: UnsupportedFlavorException) {
          return
        }
        catch (e: IOException) {
          return
        }

        val paths = (transferData as? List<*>)?.map { (it as File).absolutePath } ?: return // Impossible, javaFileListFlavor should be unwrapped to List<File>

        // An empty file list sends no request.
        if (paths.isEmpty()) {
          return
        }

        DndFileFromClientFsToBackend(paths.map { it.toRemoteFileAddress() }, targetId, actionType, orderType)
          .scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    // Objects already wrapped, such as items dragged within the tree, pass through unchanged.
    if (obj is ThinClientDndAttachedObject) return obj
    if (obj !is DnDNativeTarget.EventInfo) return null

    // Native drags are accepted only when they offer the Java file list flavor; anything else
    // yields null and is not a supported source.
    if (isFileFromLocalFileSystem(obj)) {
      return ThinClientDndAttachedObject.LocalFiles(obj.transferable)
    }

    return null
  }

  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean =
    eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
