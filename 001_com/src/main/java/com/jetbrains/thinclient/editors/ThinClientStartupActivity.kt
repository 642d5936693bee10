package com.jetbrains.thinclient.editors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.ConfigImportHelper
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** After a frontend project opens: when this start imported settings, tells the user so. */
internal class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // On a start that imported no settings, nothing is shown.
    if (ConfigImportHelper.isConfigImported()) ImportedConfigsNotifier(project, this).invokeSuspend()
  }

  /**
   * Every call shows a new information notification; repeated calls are not merged here.
   */
  fun notifyAboutImportedConfigs(project: Project) {
    Notification("ThinClient", PlatformFrontendSplitBundle.message("imported.configs.title"),
                 PlatformFrontendSplitBundle.message("imported.configs.content"), NotificationType.INFORMATION).notify(project)
  }
}
