/*
 * Swing action for one crumb action: performing it starts the crumb action's execute call, bound
 * to the project's lifetime, with the event's id, command and modifiers.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.getLifetime
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

internal class CrumbContextAction(
  private val action: CrumbAction,
  private val crumb: ThinClientBreadcrumbsCollector.RdCrumb,
  name: String,
) : AbstractAction(name) {
  override fun actionPerformed(arg: ActionEvent?) {
    // A null event starts nothing.
    if (arg != null) {
      action.actionExecute.start(crumb.project.getLifetime(), CrumbActionEvent(arg.id, arg.actionCommand, 0, arg.modifiers))
    }
  }
}
