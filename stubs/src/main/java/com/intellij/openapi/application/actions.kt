// Stand-in for the host platform: Kotlin write-action helpers; they run at once on the calling thread.
@file:JvmName("ActionsKt")
package com.intellij.openapi.application

/**
 * Takes no write lock, unlike the platform.
 */
fun <T> runWriteAction(action: () -> T): T = action()

fun <T> runReadAction(action: () -> T): T = action()

suspend fun <T> edtWriteAction(action: () -> T): T = action()

suspend fun <T> writeAction(action: () -> T): T = action()
