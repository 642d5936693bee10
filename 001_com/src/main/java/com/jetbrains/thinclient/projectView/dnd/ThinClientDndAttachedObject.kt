package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import java.awt.datatransfer.Transferable
import kotlinx.coroutines.launch

/** What is dragged: nodes of the pane, or files from this machine. */
sealed class ThinClientDndAttachedObject {
  /**
   * The name labels the drag; the ids are the dragged nodes of the pane.
   */
  class ProjectViewItems(val name: String, val ids: List<Int>) : ThinClientDndAttachedObject()

  class LocalFiles(val filesTransferable: Transferable) : ThinClientDndAttachedObject()
}

/** Runs the drop on the backend. */
fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(binding: ThinClientProjectViewPaneBinding) {
  // Returns at once: the drop runs on the pane binding's lifetime scope, so it stops if that
  // lifetime ends first.
  binding.lifetime.coroutineScope.launch { binding.model.dndAction.startSuspending(this@scheduleRunDndActionOnBackend) }
}

fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) = scheduleRunDndActionOnBackend(pane.binding)

/**
 * Needed: on the JVM this function and the extension above share one signature, and the distinct
 * name avoids the clash.
 */
@JvmName("scheduleDndAction")
fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) = action.scheduleRunDndActionOnBackend(pane)
