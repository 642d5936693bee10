/*
 * Sealed contract for connection endpoints: a description lookup by numeric id that may throw
 * IllegalAccessException, and an attachment wait that takes a raw continuation.
 */
package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation

sealed interface ConnectionEndpoint {
    @Throws(IllegalAccessException::class)
    fun endpointDescription(id: Long): String

    fun awaitAttachment(continuation: Continuation<*>, id: Long): Any?
}
