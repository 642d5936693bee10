package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import java.awt.Graphics
import javax.swing.JPanel

/** A panel the backend paints into; its adapter binds it to the [model] for [lifetime]. */
open class LuxFrontendPanel(lifetime: Lifetime, val luxId: Int, val model: LxPanel) : JPanel(null) {
  /** Hears the values the panel receives from and sends to its model. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)

    fun signalSent(name: String, value: Any?)
  }

  /**
   * Made during construction with this panel, before any subclass has finished initialising.
   */
  internal val adapter: LuxFrontendPanelAdapter = LuxFrontendPanelAdapter(lifetime, this, model)

  override fun paintComponent(g: Graphics) {
    // The superclass paints the background first; the adapter then paints the backend's content on
    // top.
    super.paintComponent(g)
    adapter.paintComponent(g)
  }
}
