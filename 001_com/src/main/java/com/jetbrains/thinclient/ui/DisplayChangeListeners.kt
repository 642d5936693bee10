@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import sun.awt.DisplayChangedListener
import sun.java2d.SunGraphicsEnvironment

/** Runs [listener] whenever the displays change, while this lifetime lives (never when there are no displays). */
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  // Headless and non-Sun environments fail the cast, and then nothing is registered.
  val environment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment ?: return
  val displayListener = object : DisplayChangedListener {
    override fun displayChanged() = listener()

    override fun paletteChanged() {}
  }
  // The listener is added only if the lifetime is still alive, and it is removed when the lifetime
  // terminates.
  bracketIfAlive({ environment.addDisplayChangedListener(displayListener) }, { environment.removeDisplayChangedListener(displayListener) })
}
