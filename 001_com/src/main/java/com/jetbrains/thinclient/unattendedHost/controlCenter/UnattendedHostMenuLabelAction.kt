package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.Key
import javax.swing.Icon

/** The host's status and text the menu label shows next to the host's name. */
data class StatusLabelUpdate(val status: Icon?, val text: String?)

/** The label of the unattended host's menu: the host's name and status; its dropdown lists the host's actions. */
class UnattendedHostMenuLabelAction : AnAction() {
  /**
   * Clicking the label itself does nothing.
   */
  override fun actionPerformed(e: AnActionEvent) {}

  /**
   * STATUS_KEY carries the icon and text together, so both change in one update.
   */
  companion object {
    /** The place of the unattended host's menu. */
    const val ACTION_PLACE: String = "UnattendedHostMenu"

    /** The presentation's client property with the host's status. */
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
