// Stand-in for the host platform: a dialog assembled from a center panel and OK/Cancel actions; shown headless it prints and answers
// with the default exit code (the setting `dialog.exit.code`, else OK).
package com.intellij.openapi.ui

import javax.swing.JComponent

open class DialogBuilder {
  /** An action of the dialog's button row. */
  class CustomizableAction(var name: String) {
    fun setText(text: String) {
      name = text
    }
  }

  private var centerPanel: JComponent? = null
  private var title: String = ""
  private val actions = ArrayList<CustomizableAction>()

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) {
    this.title = title
  }

  fun addOkAction(): CustomizableAction = CustomizableAction("OK").also(actions::add)

  fun addCancelAction(): CustomizableAction = CustomizableAction("Cancel").also(actions::add)

  /** Shows the dialog; 0 is OK, 1 is Cancel. */
  fun show(): Int {
    val code = Integer.getInteger("dialog.exit.code", 0)
    println("dialog: $title [${actions.joinToString(" | ") { it.name }}] -> $code")
    return code
  }
}
