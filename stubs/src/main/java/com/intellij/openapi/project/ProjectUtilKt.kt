// Stand-in for the host platform: Kotlin project helpers.
@file:JvmName("ProjectUtilKt")
package com.intellij.openapi.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.VirtualFile

fun Project.guessProjectDir(): VirtualFile? = ProjectUtil.guessProjectDir(this)

val Project.modules: Array<Module> get() = ModuleManager.getInstance(this).modules
