/*
 * Submits a settings-save request through the executor of the current frontend app session; with
 * no session, nothing is sent.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

internal class BeforeSaveAction(private val task: SaveAndSyncHandler.SaveTask, private val forceExecuteImmediately: Boolean) {
  suspend fun invokeSuspend() {
    val session = getFrontendAppSessionOrNull() ?: return
    // Only forceSavingAllSettings is read from the save task, passed along with
    // forceExecuteImmediately; other task data is not forwarded.
    FrontendAsyncRequestExecutor.getInstance(session).submitRequest(FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately))
  }
}
