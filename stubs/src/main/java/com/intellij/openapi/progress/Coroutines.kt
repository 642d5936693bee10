// Stand-in for the host platform: blocking on a coroutine from plain code.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Plain runBlocking in this stub; the platform also cancels the block when the calling job or
 * progress indicator is cancelled.
 */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking { action() }
