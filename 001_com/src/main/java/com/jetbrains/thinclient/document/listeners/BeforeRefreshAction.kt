/*
 * Submits a refresh request through the request executor of the current frontend app session, if
 * one exists.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

internal class BeforeRefreshAction {
  suspend fun invokeSuspend() {
    // Without a frontend app session the method returns quietly and sends nothing.
    val session = getFrontendAppSessionOrNull() ?: return
    FrontendAsyncRequestExecutor.getInstance(session).submitRequest(FrontendRefreshRequest())
  }
}
