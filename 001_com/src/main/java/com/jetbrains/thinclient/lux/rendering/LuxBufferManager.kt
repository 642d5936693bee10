package com.jetbrains.thinclient.lux.rendering

import java.awt.Component
import java.awt.Graphics2D
import java.awt.Transparency
import java.awt.image.BufferedImage
import java.awt.image.VolatileImage

/** The bitmap a renderer draws the backend's commands into, sized like its component. */
internal interface LuxBufferManager {
  fun hasBuffer(): Boolean

  /** Makes a buffer of the component's current size, keeping what the old one showed; false when the component has no size. */
  fun recreateBuffer(): Boolean

  fun createGraphics(): Graphics2D?

  fun draw(g: Graphics2D)

  fun getBufferSizeInBytes(): Long

  fun dispose()
}

/**
 * Heap image buffer: its contents are never lost, so hasBuffer depends only on whether one was
 * made.
 */
internal class LuxBufferedImageBufferManager(private val component: Component) : LuxBufferManager {
  private var buffer: BufferedImage? = null

  override fun hasBuffer(): Boolean = buffer != null

  override fun recreateBuffer(): Boolean {
    // BufferedImage throws on zero width or height, so a component with no size keeps its old
    // buffer and returns false.
    if (component.width <= 0 || component.height <= 0) return false
    val old = buffer
    // Old contents are drawn at the top left, so growing leaves the new area transparent and
    // shrinking crops the right and bottom.
    buffer = BufferedImage(component.width, component.height, BufferedImage.TYPE_INT_ARGB).also { image ->
      if (old != null) image.createGraphics().apply { drawImage(old, 0, 0, null); dispose() }
    }
    return true
  }

  override fun createGraphics(): Graphics2D? = buffer?.createGraphics()

  override fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }

  /**
   * Four bytes per ARGB pixel, multiplied as a long to avoid int overflow: 1920 x 1080 gives
   * 8,294,400.
   */
  override fun getBufferSizeInBytes(): Long = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0

  override fun dispose() {
    buffer = null
  }
}

/**
 * Volatile image: its contents can be lost at any time, so hasBuffer is false after a loss as well
 * as before creation.
 */
internal class LuxVolatileImageBufferManager(private val component: Component) : LuxBufferManager {
  private var buffer: VolatileImage? = null

  override fun hasBuffer(): Boolean = buffer?.contentsLost() == false

  override fun recreateBuffer(): Boolean {
    if (component.width <= 0 || component.height <= 0) return false
    // A component not in a displayed hierarchy has no graphics configuration, so no buffer can be
    // made yet.
    val config = component.graphicsConfiguration ?: return false
    val old = buffer
    // Old contents are copied only while still valid; the old image is then flushed to release its
    // resources.
    buffer = config.createCompatibleVolatileImage(component.width, component.height, Transparency.TRANSLUCENT).also { image ->
      if (old != null && !old.contentsLost()) image.createGraphics().apply { drawImage(old, 0, 0, null); dispose() }
      old?.flush()
    }
    return true
  }

  override fun createGraphics(): Graphics2D? = buffer?.createGraphics()

  override fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }

  /**
   * Estimated at four bytes per pixel, as for the heap buffer.
   */
  override fun getBufferSizeInBytes(): Long = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0

  override fun dispose() {
    // Flushed before the reference is dropped, so its resources are released at once rather than
    // on collection.
    buffer?.flush()
    buffer = null
  }
}
