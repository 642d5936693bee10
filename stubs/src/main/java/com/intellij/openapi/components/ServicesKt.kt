// Stand-in for the host platform: the reified service lookups.
@file:JvmName("ServicesKt")
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

inline fun <reified T : Any> Project.service(): T = getService(T::class.java)

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)
