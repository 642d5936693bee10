// Stand-in for the host platform: read actions and the UI dispatcher for coroutines; both run on the calling thread.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

suspend fun <T> readAction(action: () -> T): T = action()

/** The UI thread's dispatcher: here the work runs at once where it is called. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext get() = Dispatchers.Unconfined

private class ModalityElement(val modality: ModalityState) : AbstractCoroutineContextElement(ModalityElement) {
  companion object Key : CoroutineContext.Key<ModalityElement>
}

/** The modality as a coroutine context element. */
fun ModalityState.asContextElement(): CoroutineContext = ModalityElement(this)
