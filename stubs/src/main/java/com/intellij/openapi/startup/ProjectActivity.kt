// Stand-in for the host platform: work run after a project has opened (extension point `com.intellij.postStartupActivity`).
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
