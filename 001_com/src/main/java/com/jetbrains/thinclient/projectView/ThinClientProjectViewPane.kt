/*
 * Shows a project tree in the Project tool window, taking its id, weight, title, icon, popup
 * actions and drag-and-drop switch from the binding's model. A ThinClientTreeModel built from that
 * binding is wrapped in an AsyncTreeModel, and the tree component, created once on first request,
 * shows the async model. Refresh and presentation updates walk the async model inside the tree
 * model's runOrInvokeLater, then call back into the tree model. Navigation from double-click,
 * Enter and data-context actions either passes navigatable ids to the binding or turns selected
 * cached presentation nodes into navigatables. Selection first tries a node id through a tree
 * visitor and falls back to the select-in target by file.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.ide.util.treeView.CachedTreePresentationNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  override fun getId(): String {
    return binding.model.id
  }

  override fun getWeight(): Int {
    return binding.model.weight
  }

  override fun getTitle(): String {
    return binding.model.name
  }

  override fun getIcon(): Icon {
    // The model's icon is converted when present; with no icon in the model the default project
    // tool window icon is used.
    return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
  }

  /**
   * This and the following supports* overrides report each of these view options as unsupported
   * for this pane.
   */
  override fun supportsManualOrder(): Boolean {
    return false
  }

  override fun supportsAbbreviatePackageNames(): Boolean {
    return false
  }

  override fun supportsCompactDirectories(): Boolean {
    return false
  }

  override fun supportsFlattenModules(): Boolean {
    return false
  }

  override fun supportsHideEmptyMiddlePackages(): Boolean {
    return false
  }

  override fun supportsShowExcludedFiles(): Boolean {
    return false
  }

  override fun supportsShowLibraryContents(): Boolean {
    return false
  }

  override fun supportsShowModules(): Boolean {
    return false
  }

  override fun supportsFoldersAlwaysOnTop(): Boolean {
    return false
  }

  override fun supportsSortByType(): Boolean {
    return false
  }

  override fun supportsSortByTime(): Boolean {
    return false
  }

  /**
   * The tree model is the source of nodes, and the async model wraps it with this pane as its
   * disposable parent, so both live as long as the pane.
   */
  private val myTreeModel: ThinClientTreeModel
  private val myAsyncTreeModel: AsyncTreeModel
  /**
   * Created on the first createComponent call and reused by every later call.
   */
  private var myPanel: JComponent? = null

  fun getModel(): ThinClientTreeModel {
    return myTreeModel
  }

  /**
   * Built once in init with this pane, returned by createSelectInTarget and used by selectCB when
   * selection by id fails.
   */
  val selectInTarget: ThinClientProjectViewSelectInTarget

  /**
   * The tree model must exist before the async model wraps it. treeProperty is declared further
   * down and is initialized after this block, so it must not be touched here.
   */
  init {
    myTreeModel = ThinClientTreeModel(binding)
    myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
    selectInTarget = ThinClientProjectViewSelectInTarget(this)
  }

  override fun createComponent(): JComponent {
    // All tree setup below runs only on the first call, and later calls reuse the same tree.
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The tree name is the pane id followed by a fixed suffix taken from the string table.
      myTree.name = id + decodeString(-1651482000 - 7908, 1651482000 + 9827, 64723505650010L.toInt())

      // With the root hidden and root handles shown, the root's children appear as top-level rows
      // with their own expand handles.
      myTree.isRootVisible = false
      myTree.setShowsRootHandles(true)

      TreeUtil.installActions(myTree)

      ToolTipManager.sharedInstance().registerComponent(myTree)
      val projectTree = myTree
      // The click is left unconsumed (returns false) when it misses a row, hits a node that is not
      // a cached presentation node, or hits one that cannot navigate. Otherwise it navigates with
      // focus.
      object : DoubleClickListener() {
        override fun onDoubleClick(event: MouseEvent): Boolean {
          val path = projectTree.getPathForLocation(event.x, event.y) ?: return false
          val node = path.lastPathComponent as? CachedTreePresentationNode ?: return false
          val navigatable = ThinClientCachedNodeNavigatable(node, binding)
          if (!navigatable.canNavigate()) return false
          navigatable.navigate(true)
          return true
        }
      }.installOn(myTree)

      // Both of these need myTree, so they run only after it has been created.
      initTreeHandlers()
      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
      // Publishes the tree to observers of treeProperty, and dispose resets it to null.
      treeProperty.set(myTree)
      myTree.addMouseListener(object : MouseAdapter() {})
      myTree.addTreeSelectionListener(RestoreSelectionListener())

      // The popup menu uses the model's action group, with a place string taken from the string
      // table.
      PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup,
                                    decodeString(-1651482000 - 7909, 1651482000 + 11898, 64723505650010L.toInt()))
    }
    // The first call wraps the tree in a scroll pane, and later calls keep that panel and only
    // refresh its UI.
    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    } else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    return myPanel!!
  }

  override fun dispose() {
    // Cleared before the base disposal so observers drop the tree reference first.
    treeProperty.set(null)
    super.dispose()
  }

  val treeProperty: Property<JTree?> = Property(null)

  /**
   * Both actions are bound only to this tree, for Escape and Enter.
   */
  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Escape clears the cut marker and invalidates the model from the root. Its update enables
        // it only while the marker holds something.
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        val hasCutMarker = ThinClientCopyPasteProvider.cutMarker.any()
        e.presentation.isEnabled = hasCutMarker
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, getTree())

    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Navigatable ids from the event take priority and go to the binding in one call. Only
        // without them is each selected cached node navigated on its own, skipping nodes that
        // cannot navigate.
        val ids = e.getNavigatableIDs()
        if (ids.isNotEmpty()) {
          binding.navigate(ids, true)
          return
        }

        val selectionPaths = selectionPaths ?: return
        for (path in selectionPaths) {
          val node = path.lastPathComponent as? CachedTreePresentationNode
          if (node != null) {
            val nav = ThinClientCachedNodeNavigatable(node, binding)
            if (nav.canNavigate()) {
              nav.navigate(true)
            }
          }
        }
      }

      // Uses the same conditions as actionPerformed: enabled if the event has ids or at least one
      // selected cached node can navigate. A null selection leaves it disabled.
      override fun update(e: AnActionEvent) {
        val ids = e.getNavigatableIDs()
        if (ids.isNotEmpty()) {
          e.presentation.isEnabled = true
          return
        }

        val selectionPaths = selectionPaths
        for (path in selectionPaths ?: emptyArray()) {
          val node = path.lastPathComponent as? CachedTreePresentationNode
          if (node != null) {
            val nav = ThinClientCachedNodeNavigatable(node, binding)
            if (nav.canNavigate()) {
              e.presentation.isEnabled = true
              return
            }
          }
        }
        e.presentation.isEnabled = false
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, getTree())
  }

  /**
   * Unlike the double-click path, this unwraps the user object first. Paths whose object is not a
   * cached presentation node are dropped, so the result can be shorter than paths, and empty input
   * gives an empty array.
   */
  override fun getCachedNavigatablesFromSelectedPaths(paths: Array<TreePath>): Array<out Navigatable> {
    val list = ArrayList<ThinClientCachedNodeNavigatable>()

    for (treePath in paths) {
      val lastUserObject = TreeUtil.getUserObject(treePath.lastPathComponent)
      val node = lastUserObject as? CachedTreePresentationNode

      if (node != null) {
        list.add(ThinClientCachedNodeNavigatable(node, binding))
      }
    }

    return list.toTypedArray()
  }

  /**
   * The base snapshot is written first, then one copy/paste provider object serves delete, copy,
   * cut and paste.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

    val selectedNodes = getSelectedNodes()
    val virtualFiles = getSelectedVirtualFiles()
    // Single-item keys are set only when there is exactly one entry. Example: two selected nodes,
    // one with a file, give SELECTED_ITEM null, both in SELECTED_ITEMS, that file as VIRTUAL_FILE
    // and a one-element array. With no files the array key gets null instead of an empty array.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
    sink[CommonDataKeys.VIRTUAL_FILE] = virtualFiles.singleOrNull()
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = virtualFiles.ifEmpty { null }
    // Always reports that right-split opening is possible, and sends the event's navigatable ids
    // to the binding with both flags true.
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean {
        return true
      }

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(e.getNavigatableIDs(), true, true)
        return true
      }
    }
  }

  /**
   * Drag-and-drop is set up only when the environment is not headless, the model enables it and a
   * registry flag is on. Any one failing leaves dragging off.
   */
  override fun enableDnD() {
    if (application.isHeadlessEnvironment) return
    if (!binding.model.dndEnabled) return
    if (!Registry.`is`(decodeString(-1002423360 - 56590, -1002423360 - 59957, 115031106585704L.toInt()))) return

    myTree.dragEnabled = true

    val dndTarget = ThinClientDnDTarget(this)
    val dndSource = ThinClientDnDSource(this)
    val dndManager = DnDManager.getInstance()
    dndManager.registerSource(dndSource, myTree)
    dndManager.registerTarget(dndTarget, myTree)
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * The restoreExpandedPaths flag is ignored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Rejected before the tree exists. Otherwise it invalidates the model and reports DONE at once,
   * without waiting for the tree to reload.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) {
      return ActionCallback.REJECTED
    }

    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  /**
   * allowLoading is false, so only already loaded paths are visited. Every visited path is
   * collected, and the presentations are refreshed in one call, without a structure change, after
   * the walk succeeds.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) {
      return
    }

    myTreeModel.runOrInvokeLater {
      val paths = mutableListOf<TreePath>()
      myAsyncTreeModel.accept({path ->
        paths.add(path)
        TreeVisitor.Action.CONTINUE
      }, false).onSuccess {
        myTreeModel.refresh(paths, false)
      }
    }
  }

  /**
   * Only the path where the visitor stopped is refreshed, and a null result refreshes nothing.
   * structure chooses between a structural and a presentation-only refresh.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
        if (it != null) {
          myTreeModel.refresh(listOf(it), structure)
        }
      }
    }
  }

  /**
   * The callback from selectCB is discarded here.
   */
  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Example: a node with id 5 and a file tries id 5 first, then the file if that fails. An element
   * that is not such a node, or whose id is null, starts from a cancelled promise instead of
   * searching.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val cb = ActionCallback()
    val node = element as? ThinClientProjectViewNode
    val promise = if (node != null && node.id != null) {
      select(node.id!!, requestFocus)
    } else {
      Promises.cancelledPromise()
    }
    promise.onSuccess {
      cb.setDone()
    }.onError {
      // Fall back to selecting by file when the node could not be selected by id
      if (file != null) {
        selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
          cb.setDone()
        }.onError {
          cb.setRejected()
        }
      } else {
        cb.setRejected()
      }
    }
    return cb
  }

  /**
   * The debug message is built only when debug logging is enabled.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    if (LOG.isDebugEnabled) LOG.debug(decodeString(1377414630 + 28670, 1377414630 + 53403, 100568036689698L.toInt()) + id +
                                      decodeString(1377414630 + 28669, 1377414630 + 52652, 100568036689698L.toInt()) + requestFocus)
    return select(visitor, requestFocus)
  }

  /**
   * promiseMakeVisible expands the tree to the visitor's target. On a non-null path it selects it
   * and optionally focuses the tree. The same promise is returned, so callers get that path.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
    return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess {
      if (it != null) {
        TreeUtil.selectPath(tree, it)
        if (requestFocus) {
          tree.requestFocus()
        }
      }
    }
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
  }

  /**
   * Nodes that are not ThinClientProjectViewNode, or that have no virtual file, are dropped.
   */
  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    return getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()
  }

  companion object {
    /**
     * Indexed by character position modulo 7 while the table is split.
     */
    private val CHUNK_MASKS = intArrayOf(116, 18, 10, 10, 64, 116, 1)

    /**
     * 256 entries, indexed by the low byte of an entry's first encoded character.
     */
    private val KEY_SHIFTS = intArrayOf(
      18, 175, 31, 195, 78, 29, 71, 196, 51, 53, 141, 169, 81, 168, 203, 151,
      67, 154, 235, 202, 54, 216, 200, 111, 232, 153, 144, 88, 87, 231, 187, 106,
      183, 198, 138, 119, 172, 211, 240, 147, 150, 122, 45, 217, 82, 193, 132, 129,
      73, 224, 135, 210, 162, 26, 250, 17, 86, 57, 15, 68, 7, 105, 12, 84,
      75, 182, 99, 160, 174, 62, 188, 146, 205, 166, 38, 46, 219, 36, 93, 74,
      97, 94, 35, 125, 56, 108, 65, 42, 58, 189, 134, 133, 215, 49, 80, 63,
      238, 30, 170, 39, 16, 140, 4, 148, 33, 222, 226, 77, 20, 124, 107, 191,
      69, 185, 181, 173, 137, 85, 59, 40, 248, 98, 178, 225, 0, 21, 233, 246,
      149, 179, 214, 171, 60, 239, 120, 43, 243, 102, 242, 245, 152, 70, 206, 201,
      50, 104, 161, 19, 101, 251, 117, 207, 212, 55, 47, 249, 121, 230, 41, 23,
      128, 213, 177, 223, 76, 90, 27, 48, 228, 34, 139, 254, 127, 72, 158, 115,
      199, 145, 253, 91, 114, 194, 155, 113, 252, 236, 244, 241, 209, 10, 159, 109,
      192, 22, 14, 95, 13, 103, 66, 143, 165, 227, 204, 96, 37, 116, 28, 110,
      64, 208, 229, 52, 3, 176, 247, 255, 112, 237, 6, 163, 11, 8, 61, 156,
      92, 2, 83, 1, 126, 44, 25, 180, 123, 9, 218, 197, 190, 136, 221, 142,
      131, 5, 167, 89, 24, 157, 79, 130, 118, 100, 234, 32, 164, 186, 184, 220
    )

    /**
     * Both tables have 26 slots. The encoded ones are filled once in init, and decoded ones are
     * filled on demand and cached per slot.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the two length-prefixed data blocks into the encoded string table
    init {
      // Each chunk's characters are XORed with key XOR the position's mask and stored. The
      // character right after a chunk gives the next chunk's length. When the first block runs
      // out, the loop switches to the second block with a new key and starting length, and stops
      // when that one runs out.
      val strings = arrayOfNulls<String>(26)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 7
      var offset = -1
      var key = 15
      var secondBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (secondBlock) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = 4
        offset = -1
        key = 45
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(26)
    }

    // Decodes an entry of the encoded string table once and caches the result
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot comes from index XOR seed XOR a constant, masked to 16 bits, and it must land
      // within the 26 table slots.
      val slot = (index xor seed xor 0x5ad5) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift depends on the first encoded character. The even and odd keys are the low and
        // second bytes of key XOR seed, minus that shift, wrapped into 0..255.
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character, the key for that position's parity is rotated right by 3 within a
        // byte and XORed with the character just decoded, so every output character depends on the
        // ones before it.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot return without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
