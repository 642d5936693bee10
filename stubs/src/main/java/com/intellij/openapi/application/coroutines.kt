// Stand-in for the host platform: read actions and the UI dispatcher for coroutines; both run on the calling thread.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

suspend fun <T> readAction(action: () -> T): T = action()

/** The UI thread's dispatcher: here the work runs at once where it is called. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext get() = Dispatchers.Unconfined
