// Stand-in for the host platform: the suspending write command; runs at once.
@file:JvmName("CommandsKt")
package com.intellij.openapi.command

import com.intellij.openapi.project.Project

suspend fun <T> writeCommandAction(project: Project, commandName: String, action: () -> T): T = action()
