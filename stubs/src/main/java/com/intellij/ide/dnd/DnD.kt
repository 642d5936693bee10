// Stand-in for the host platform: drag and drop between tree views and the desktop.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE, LINK }

class DnDDragStartBean(val attachedObject: Any)

/** A drag in progress over a target: what is dragged and where. */
open class DnDEvent(val action: DnDAction, val attachedObject: Any?, val point: Point)

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean

  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?

  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  /** Whether the drop is possible. */
  fun update(event: DnDEvent): Boolean

  fun drop(event: DnDEvent)
}

/** A target that also takes drops from outside the IDE. */
interface DnDNativeTarget : DnDTarget {
  class EventInfo(val transferable: Transferable)
}

class DnDManager {
  private val sources = HashMap<JComponent, DnDSource>()
  private val targets = HashMap<JComponent, DnDTarget>()

  /**
   * Only stored: this stub wires no mouse listeners, so no drag starts.
   */
  fun registerSource(source: DnDSource, component: JComponent) {
    sources[component] = source
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    targets[component] = target
  }

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
