/*
 * Supplies the drag side of drag-and-drop for the thin-client project view. A drag starts only
 * from selected project-view nodes that carry ids, and it packs those ids with the first node's
 * name into a ProjectViewItems bean that getName later reads for display. When such a drag ends
 * without a successful drop and outside the window, the items are sent to the backend as a copy
 * into the client file system. The companion builds a string table once and decodes entries on
 * demand; these entries are the bundle keys used to name local-file drags.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.LocalFiles
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.ProjectViewItems
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {

  /**
   * This is true for any selection, including non-node objects, so startDragging can still return
   * null afterwards.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val sourceNodes = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (sourceNodes.isEmpty()) {
      return null
    }

    val firstNodeName = sourceNodes.first().name
    // Nodes without an id are dropped, but the label still comes from the first node. For example,
    // ids null, 5, 7 give ids [5, 7] with the name of the id-less node. No drag starts when no
    // node has an id.
    val sourceNodesIds = sourceNodes.mapNotNull { it.id }.takeIf { it.any() } ?: return null

    return DnDDragStartBean(ProjectViewItems(firstNodeName, sourceNodesIds))
  }

  override fun getName(bean: DnDDragStartBean): String? {
    return when (val data = bean.attachedObject) {
      is ProjectViewItems -> data.name
      is LocalFiles -> data.getCopiedFileName()
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    // Both events are required, because the screen location comes from the drop event and the
    // payload comes from the drag event.
    dragEvent ?: return
    dropEvent ?: return
    // nothing to do after a successful drop
    if (dropEvent.dropSuccess) {
      return
    }
    // Only project-view items trigger the backend copy, so a LocalFiles drag that ends
    // unsuccessfully is ignored.
    val data = dragEvent.attachedObject as? ProjectViewItems ?: return

    // Runs on the EDT because the Swing geometry calls below need it, and it is scoped to the
    // pane's binding lifetime.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val point = dropEvent.location ?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // Converts the screen location in place into root-pane coordinates, which the contains check
      // below relies on.
      SwingUtilities.convertPointFromScreen(point, rootPane)

      // dropped back inside this window
      if (rootPane.contains(point)) {
        return@launch
      }

      val remoteDataId = createProjectViewToClientFsDndRequest(data) ?: return@launch

      // Scheduling the backend action happens off the EDT.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(remoteDataId, pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ProjectViewItems): AbstractRdProjectViewDndAction? {
    // Always requests a plain copy with no ordering, so this never returns null despite the
    // nullable type.
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  /**
   * Reads the dragged file list, and any flavor or IO failure, or an empty list, yields the
   * generic label. For example, files a.txt, b and c pass "a.txt" and 2 to the message.
   */
  private fun LocalFiles.getCopiedFileName(): String? {
    val files = try {
      filesTransferable
        ?.takeIf { it.isDataFlavorSupported(DataFlavor.javaFileListFlavor) }
        ?.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
    }
    catch (_: UnsupportedFlavorException) {
      null
    }
    catch (_: IOException) {
      null
    }
    ?.takeIf { it.isNotEmpty() }

    return if (files == null) {
      // The message key is read from the companion's string table.
      PlatformFrontendSplitBundle.message(decryptString(671508207, -671494175, -671506756))
    }
    else {
      PlatformFrontendSplitBundle.message(decryptString(671508192, 671504607, -671506756), files.first().name, files.size - 1)
    }
  }

  private companion object {
    /**
     * Built once in init, and indexed by the slot that decryptString computes.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A cache of decoded entries that is filled lazily, slot by slot.
     */
    private val decryptedStrings: Array<String?>

    /**
     * This has 256 entries, so any low byte of a char (0..255) is a valid index.
     */
    private val SHIFT_TABLE = intArrayOf(
      123, 56, 81, 173, 207, 67, 30, 198, 156, 90,
      217, 25, 3, 220, 231, 89, 114, 38, 31, 79,
      172, 57, 160, 232, 117, 222, 179, 51, 24, 244,
      77, 239, 71, 106, 43, 171, 8, 49, 121, 251,
      224, 110, 201, 2, 183, 234, 200, 19, 153, 40,
      148, 219, 168, 21, 131, 130, 240, 66, 61, 23,
      162, 141, 20, 167, 70, 92, 181, 177, 246, 94,
      69, 42, 29, 250, 185, 236, 229, 180, 84, 137,
      45, 204, 233, 241, 53, 169, 208, 102, 55, 150,
      182, 235, 210, 126, 133, 4, 186, 205, 108, 145,
      82, 119, 230, 193, 91, 54, 13, 254, 97, 237,
      7, 112, 96, 228, 6, 101, 199, 155, 175, 202,
      22, 1, 64, 33, 26, 99, 46, 188, 41, 83,
      247, 32, 195, 68, 120, 28, 139, 59, 157, 218,
      178, 166, 255, 78, 174, 48, 221, 158, 44, 128,
      163, 176, 11, 129, 86, 88, 27, 95, 248, 203,
      36, 65, 242, 35, 213, 215, 9, 152, 58, 225,
      138, 216, 227, 245, 109, 161, 14, 253, 189, 170,
      159, 116, 149, 60, 62, 115, 136, 122, 226, 143,
      197, 12, 211, 154, 223, 140, 165, 0, 134, 151,
      187, 72, 135, 249, 113, 76, 17, 118, 5, 142,
      146, 209, 15, 47, 164, 243, 39, 124, 80, 184,
      18, 238, 125, 103, 85, 93, 190, 73, 192, 16,
      50, 132, 127, 52, 144, 10, 191, 105, 252, 104,
      34, 98, 100, 194, 111, 107, 147, 37, 75, 214,
      87, 74, 196, 63, 212, 206
    )

    /**
     * Walks each blob chunk by chunk, where the char just before each chunk gives that chunk's
     * length. After the first blob it switches to the second blob with its own base and first
     * length, and it stops after the second. The result has room for 10 entries.
     */
    init {
      // The table is stored as two blobs of length-prefixed chunks with a per-blob XOR base.
      val result = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 4
      // Starts at -1 because the loop increments first; later passes land on a length char, and
      // that increment skips over it.
      var offset = -1
      var xorBase = 37
      var secondPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (pos in chars.indices) {
          val mask = when (pos % 7) {
            0 -> 46
            1 -> 113
            2 -> 17
            3 -> 20
            4 -> 77
            5 -> 36
            else -> 1
          }
          // The mask cycles with period 7 over chunk positions and is combined with the blob's
          // base.
          chars[pos] = (chars[pos].code xor (xorBase xor mask)).toChar()
        }
        result[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = ')'.code
        offset = -1
        xorBase = 49
        secondPart = true
      }
      encryptedStrings = result
      decryptedStrings = arrayOfNulls(10)
    }

    // Decodes an entry of the string table on first use and caches it.
    fun decryptString(index: Int, key: Int, seed: Int): String {
      // Keeps the low 16 bits of the combined arguments as the table slot.
      val slot = (index xor seed xor 0xfffff854.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first stored char picks the shift that offsets both starting keys.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      // Wraps the difference back into 0..255.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each char, its key becomes the previous
      // key rotated right by 3 within a byte and xored with the char just decoded, so every output
      // depends on the earlier ones.
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        }
        else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // The decoded string is interned and cached, so later calls for the same slot return at
      // once.
      val decoded = String(chars).intern()
      decryptedStrings[slot] = decoded
      return decoded
    }
  }
}
