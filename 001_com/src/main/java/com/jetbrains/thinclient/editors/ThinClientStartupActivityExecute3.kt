package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

private class ImportedConfigsNotifier(
  private val project: Project,
  private val owner: ThinClientStartupActivity,
) {
  fun invokeSuspend() {
    if (!project.isDisposed) {
      owner.notifyAboutImportedConfigs(project)
    }
  }
}
