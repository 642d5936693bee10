/*
 * Collects screen regions of a component tree into two filled areas and one outline, then paints
 * them as translucent overlays on a Graphics2D. Callers pass each component with its ancestor
 * chain to handleComponent. It sorts the component and its nearest classified ancestor into
 * LuxFrontendPanel controls or "marked" controls (a client property, or
 * BeControlsAccessibleJPanel), and adds or subtracts the component's visible rectangle. Trees,
 * tables and lists outside both kinds have their cell renderers inspected instead. paint must run
 * after all handleComponent calls, because only those calls fill the shapes.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.SwingUtilities

/**
 * All three shapes hold rectangles in drawComponent's coordinate space. They only grow or shrink
 * through the handle methods and are read once by paint.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {

  private val beControlShape = Area()
  private val luxControlShape = Area()
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // skip(1) leaves out the first element of the chain. The result is null when no classified
    // ancestor exists, and both parent checks then return false.
    val parent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val beControlComponent = isBeControl(component)
    val luxControlComponent = isLuxControl(component)
    val beControlParent = isBeControl(parent)
    val luxControlParent = isLuxControl(parent)

    // A control nested in one of the same kind is not added again. Subtraction only removes area
    // that was added earlier, so the results below depend on an ancestor being handled before its
    // children.
    if (beControlComponent && beControlParent) return

    if (luxControlComponent && luxControlParent) return

    // A marked control inside a Lux panel is carved out of the Lux area, so only the marked colour
    // shows there.
    if (beControlComponent) {
      val bounds = visibleBounds(component, drawComponent)
      beControlShape.add(Area(bounds))
      if (luxControlParent) {
        luxControlShape.subtract(Area(bounds))
      }
      return
    }

    if (luxControlComponent) {
      val bounds = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(bounds))
      if (beControlParent) {
        // A Lux panel inside a marked control is also recorded in the outline path. connect=false
        // keeps each rectangle a separate closed subpath.
        beControlLine.append(bounds, false)
        beControlShape.subtract(Area(bounds))
      }
      return
    }

    // A plain component inside a Lux panel is removed from both shapes, so it is left
    // unhighlighted.
    if (luxControlParent) {
      val bounds = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(bounds))
      beControlShape.subtract(Area(bounds))
      return
    }

    // luxControlParent is already false here. Renderer scanning therefore runs only when the
    // component has no classified ancestor at all.
    if (!beControlParent) {
      handleRenderersIfNeeded(component)
    }
  }

  /**
   * With preciseHighlighting true, every row (and every column of each table row) is scanned. With
   * it false, only the first row is handled, and handleRenderer then colours the whole visible
   * rectangle. Empty models skip the loops.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    val preciseHighlighting = Registry.get(decodeString(-1144284604, -1144272311, 1144279200)).asBoolean()

    when (component) {
      is JTree -> {
        for (rowIndex in 0 until component.rowCount) {
          val userValue = component.getPathForRow(rowIndex).lastPathComponent
          // The renderer is configured as unselected, collapsed and a leaf. It is given the row's
          // bounds so its position in the tree's coordinates is known later.
          val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, userValue, false, false, true, rowIndex, false)
          rendererComponent.setBounds(component.getRowBounds(rowIndex))
          handleRenderer(component, rendererComponent, userValue, preciseHighlighting)
          if (!preciseHighlighting) return
        }
      }
      is JTable -> {
        for (rowIndex in 0 until component.rowCount) {
          for (columnIndex in 0 until component.columnCount) {
            val userValue = component.getValueAt(rowIndex, columnIndex)
            val rendererComponent = component.getCellRenderer(rowIndex, columnIndex).getTableCellRendererComponent(component, userValue, false, false, rowIndex, columnIndex)
            // includeSpacing=false gives the cell rectangle without the intercell gap.
            rendererComponent.setBounds(component.getCellRect(rowIndex, columnIndex, false))
            handleRenderer(component, rendererComponent, userValue, preciseHighlighting)
          }
          if (!preciseHighlighting) return
        }
      }
      is JList<*> -> {
        // The cast lets the renderer be called with Any? elements from the raw model.
        @Suppress("UNCHECKED_CAST")
        component as JList<Any?>

        for (index in 0 until component.model.size) {
          val userValue = component.model.getElementAt(index)
          val rendererComponent = component.cellRenderer.getListCellRendererComponent(component, userValue, index, false, false)
          rendererComponent.setBounds(component.getCellBounds(index, index))
          handleRenderer(component, rendererComponent, userValue, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // The pre-order traversal starts at the renderer itself, so the renderer counts when it is a
    // classified control.
    val luxControls = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter { isLuxControl(it) || isBeControl(it) }

    // Layout is needed because a freshly configured renderer's children may not have bounds yet.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      UIUtil.layoutRecursively(rendererComponent)

      // A cell scrolled fully out of view contributes nothing.
      val rendererBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (rendererBounds.isEmpty) return

      for (control in luxControls) {
        val bounds = when {
          isBeControl(control) -> beControlShape
          isLuxControl(control) -> luxControlShape
          else -> continue
        }

        // The child's rectangle is clipped to the renderer. For example, a child at (4,2,20,10) in
        // a renderer of size 100x16 placed at (0,32) becomes (4,34,20,10) in the component's
        // coordinates.
        val localBounds = SwingUtilities
          .convertRectangle(control, control.bounds, rendererComponent)
          .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))

        if (localBounds.isEmpty) continue

        // The renderer is not really a child of the component, so its x and y, taken from the cell
        // bounds, are added by hand.
        localBounds.x += rendererComponent.x
        localBounds.y += rendererComponent.y

        val controlBounds = SwingUtilities.convertRectangle(component, localBounds, drawComponent)
        bounds.add(Area(controlBounds))
      }
    }
    else {
      // The whole visible rectangle is coloured by the first classified control found. That
      // control is null when none exists, and then only a BeControl value can match.
      val bounds = visibleBounds(component, drawComponent)
      val control = luxControls.first()

      // A BeControl value takes precedence over a Lux renderer.
      if (isBeControl(control) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(bounds))
      }
      else if (isLuxControl(control)) {
        luxControlShape.add(Area(bounds))
      }
    }
  }

  /**
   * visibleRect is in the component's own coordinates and is mapped into drawComponent's.
   */
  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  /**
   * Each colour comes from a registry pair giving the colour and its alpha. The Lux area is filled
   * first, so the marked fill is drawn over any overlap.
   */
  fun paint() {
    val luxControlColor = getColor(
      Registry.get(decodeString(1627728992, 1627738734, -1627724151)),
      Registry.get(decodeString(1627728995, 1627725877, -1627724151))
    )
    val beControlColor = getColor(
      Registry.get(decodeString(1627728994, 1627720149, -1627724151)),
      Registry.get(decodeString(1627728997, -1627721094, -1627724151))
    )

    if (!luxControlShape.isEmpty) {
      g.color = luxControlColor
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.color = beControlColor
      g.fill(beControlShape)
    }

    // The outline uses the marked colour made fully opaque. An empty path draws nothing.
    g.color = UIUtil.toAlpha(beControlColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    return (component is JComponent && component.getClientProperty(decodeString(-554958611, -554939024, 554945024)) != null) ||
           (component is BeControlsAccessibleJPanel)
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // When the registry colour does not parse, asColor falls back to magenta.
    return UIUtil.toAlpha(color.asColor(luxColor)!!, alpha.asInteger())
  }

  companion object {
    /**
     * Cache for decodeString, one slot per table entry, filled on first use.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    private val KEYS = intArrayOf(84, 111, 62, 53, 15, 70, 52)

    private val encodedStrings: Array<String?>
    init {
      val local = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var len = data.length
      var keyA = 13
      var slot = -1
      var key = 79
      var secondChunk = false
      // Each entry is stored as its length followed by its characters
      while (true) {
        slot++
        val tempChars = data.substring(slot, slot + keyA).toCharArray()
        var charIndex = 0
        do {
          // Each character is XORed with the block key combined with a cycling seven-entry key.
          tempChars[charIndex] = (tempChars[charIndex].code xor (key xor KEYS[charIndex % 7])).toChar()
          charIndex++
        } while (charIndex < tempChars.size)
        local[count++] = String(tempChars).intern()
        // This moves slot onto the length character of the next entry.
        slot += keyA
        if (slot < len) {
          keyA = data[slot].code
          continue
        }
        if (secondChunk) {
          break
        }
        // The second block of entries is read with its own key
        data = ""
        len = data.length
        keyA = 17
        slot = -1
        key = 56
        secondChunk = true
      }
      encodedStrings = local
    }

    private val SUBSTITUTION = intArrayOf(
      120, 103, 223, 206, 233, 168, 56, 116, 29, 52, 160, 181, 151, 130, 234, 11, 105, 65, 125, 167, 12, 131, 74, 21, 106, 92, 152,
      107, 114, 224, 161, 153, 133, 198, 83, 124, 44, 163, 188, 51, 155, 6, 196, 214, 60, 76, 91, 78, 172, 187, 213, 176, 66,
      159, 118, 221, 80, 42, 158, 254, 182, 28, 14, 17, 230, 194, 199, 235, 35, 164, 144, 82, 150, 178, 149, 43, 132, 57,
      121, 197, 148, 89, 19, 5, 128, 208, 94, 48, 195, 246, 232, 77, 70, 253, 102, 15, 93, 9, 109, 61, 68, 229,
      119, 1, 101, 104, 220, 205, 58, 193, 241, 201, 245, 135, 32, 255, 145, 113, 55, 72, 190, 250, 13, 139, 96, 49,
      108, 192, 209, 137, 222, 20, 177, 39, 147, 170, 0, 239, 95, 84, 37, 211, 165, 171, 38, 126, 123, 227, 185, 174, 242, 111,
      202, 138, 207, 183, 129, 54, 30, 10, 34, 99, 179, 166, 46, 59, 136, 87, 189, 236, 247, 210, 85, 200, 67, 40, 154,
      22, 219, 100, 175, 81, 180, 50, 7, 71, 248, 27, 88, 4, 26, 25, 216, 41, 18, 122, 36, 225, 64, 62,
      117, 16, 203, 141, 212, 112, 173, 115, 204, 215, 249, 143, 47, 217, 75, 156, 226, 157, 24, 127, 90, 146, 31,
      110, 186, 142, 8, 45, 79, 23, 251, 218, 231, 134, 252, 140, 98, 228, 3, 244, 73, 69, 63, 238,
      162, 184, 240, 169, 237, 86, 97, 53, 243, 2, 33
    )

    private val luxColor = JBColor.MAGENTA

    // Decodes one entry of the encoded string table and caches the result
    private fun decodeString(offset: Int, expectedLength: Int, decodedKeyA: Int): String {
      // The table index is taken from the low 16 bits of the XOR of the arguments with a fixed
      // constant. It must fall below 15.
      val index = (offset xor decodedKeyA xor 0xffffcae0.toInt()) and 0xffff

      if (decodedStrings[index] == null) {
        val ch = encodedStrings[index]!!.toCharArray()
        // The first character's low byte selects a substitution value. getOrElse yields 191 for an
        // index outside the table.
        val substitution = SUBSTITUTION.getOrElse(ch[0].code and 0xFF) { 191 }
        val mixed = expectedLength xor decodedKeyA
        // Two 8-bit seeds come from the low and high bytes of expectedLength xor decodedKeyA,
        // minus the substitution value and wrapped into 0..255.
        var counter2 = (mixed and 0xFF) - substitution
        if (counter2 < 0) {
          counter2 += 0x100
        }
        var counter = ((mixed and 0xFFFF) ushr 8) - substitution
        if (counter < 0) {
          counter += 0x100
        }
        var j = 0
        while (j < ch.size) {
          // Even positions use one seed and odd positions the other. After each character, its
          // seed is rotated right by three bits and XORed with the decoded character, so each
          // output depends on the ones before it.
          if (j % 2 == 0) {
            ch[j] = (ch[j].code xor counter2).toChar()
            counter2 = ((counter2 ushr 3) or (counter2 shl 5)) xor ch[j].code
            counter2 = counter2 and 0xFF
          }
          else {
            ch[j] = (ch[j].code xor counter).toChar()
            counter = ((counter ushr 3) or (counter shl 5)) xor ch[j].code
            counter = counter and 0xFF
          }
          j++
        }
        // The decoded string is interned and cached, so each index is decoded at most once.
        decodedStrings[index] = String(ch).intern()
      }

      return decodedStrings[index]!!
    }
  }
}
