/*
 * Action that zips logs from the client and the remote side and can run during indexing. Its
 * update runs on a background thread. It changes the presentation only in the unattended host
 * menu.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // Only the unattended host menu shows this action with the preview icon
    if (e.place != UnattendedHostMenuLabelAction.ACTION_PLACE) {
      return
    }

    // Clones the presentation, sets the icon on the clone, then copies it back, so only the icon
    // changes.
    e.presentation.copyFrom(e.presentation.clone().apply {
      icon = AllIcons.Actions.Preview
    })
  }

  /**
   * Delegates to collectLogsFromClient with the same arguments.
   */
  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File = collectLogsFromClient(project, collectClientLogs)

  /**
   * Remote logs count as collectable for any project, null included.
   */
  override fun canCollectRemoteLogs(project: Project?): Boolean = true
}
