package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Reports the panel's size and position to its model. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) {
    panel.adapter.updateSizeForModel()
  }

  override fun componentMoved(e: ComponentEvent) {
    // Position is only reported while the panel is showing; moves of a hidden panel are dropped.
    if (panel.isShowing) panel.adapter.updatePositionForModel()
  }
}

/** Reports the panel's visibility to its model while it is shown in a parent. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    // Ignored once the lifetime has ended, and for hierarchy changes that do not change showing,
    // such as a plain reparent.
    if (!lifetime.isAlive || (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L) return
    panel.adapter.setVisible(panel.isShowing)
  }
}
