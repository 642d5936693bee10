// Stand-in for the host platform: a panel made with the UI DSL; apply() writes its bound values back.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  internal val applyCallbacks: MutableList<() -> Unit> = ArrayList()
  internal val validators: MutableList<() -> ValidationInfo?> = ArrayList()

  /** The problems of the current input. */
  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }

  fun apply() = applyCallbacks.forEach { it() }
}
