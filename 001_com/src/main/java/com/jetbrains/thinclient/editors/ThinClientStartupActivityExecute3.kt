/*
 * Forwards the imported-configs notification to the owning startup activity, skipping it once the
 * project is disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

internal class ImportedConfigsNotifier(
  private val project: Project,
  private val owner: ThinClientStartupActivity,
) {
  fun invokeSuspend() {
    if (!project.isDisposed) {
      owner.notifyAboutImportedConfigs(project)
    }
  }
}
