package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Before the frontend saves or refreshes, asks the backend to do the same. */
internal class FrontendSaveAndSyncListener(private val scope: CoroutineScope) : SaveAndSyncHandlerListener {
  override fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    // Launched, not awaited, so the local save goes ahead without waiting for the backend.
    scope.launch { BeforeSaveAction(task, forceExecuteImmediately).invokeSuspend() }
  }

  override fun beforeRefresh() {
    // Launched, not awaited, like the save above.
    scope.launch { BeforeRefreshAction().invokeSuspend() }
  }
}
