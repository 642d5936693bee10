package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import java.awt.Graphics2D

/** Hears a renderer's buffer being made, drawn into and drawn. */
interface LuxRendererListener {
  /**
   * Every method has an empty default, so implementations override only the events they need.
   */
  fun afterBitmapBufferCreated() {}

  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {}

  fun afterBitmapBufferDrawn(g: Graphics2D) {}
}
