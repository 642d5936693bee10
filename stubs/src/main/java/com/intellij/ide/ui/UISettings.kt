// Stand-in for the host platform: UI settings (text antialiasing on, help tooltips on).
package com.intellij.ide.ui

import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints

class UISettings {
  companion object {
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = true

    /** The fractional-metrics hint editors paint text with. */
    val editorFractionalMetricsHint: Any get() = RenderingHints.VALUE_FRACTIONALMETRICS_OFF

    @JvmStatic
    fun setupAntialiasing(g: Graphics) {
      (g as? Graphics2D)?.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, AntialiasingType.getKeyForCurrentScope(false))
    }
  }
}
