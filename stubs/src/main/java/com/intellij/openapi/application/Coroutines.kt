// Stand-in for the host platform: the UI dispatcher (the AWT event thread) and the modality context element.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.awt.EventQueue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

private object EdtDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !EventQueue.isDispatchThread()

  override fun dispatch(context: CoroutineContext, block: Runnable) = EventQueue.invokeLater(block)

  override fun toString(): String = "EDT"
}

/** Runs coroutines on the AWT event thread. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher get() = EdtDispatcher

private class ModalityElement(val modality: ModalityState) : AbstractCoroutineContextElement(ModalityElement) {
  companion object Key : CoroutineContext.Key<ModalityElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityElement(this)
