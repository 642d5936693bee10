// Stand-in for the host platform: the id by which frontend and backend name the same project.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(basePath ?: name)
