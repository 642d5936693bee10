// Stand-in for the host platform: the project of an MCP call, read as a function.
package com.intellij.mcpserver

import com.intellij.openapi.project.Project
import kotlin.coroutines.CoroutineContext

fun CoroutineContext.getProject(): Project = project
