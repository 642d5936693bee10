package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation

sealed interface ConnectionEndpoint {
    @Throws(IllegalAccessException::class)
    fun describe(id: Long): String

    fun suspendOnce(continuation: Continuation<*>, id: Long): Any?
}
