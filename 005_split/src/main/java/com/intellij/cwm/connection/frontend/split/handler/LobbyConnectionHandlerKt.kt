/*
 * Builds a secure-wire connection info consumer that ignores join responses and passes session
 * tokens, turned into user infos, to a connection progress dialog on that dialog's coroutine
 * scope.
 */
package com.intellij.cwm.connection.frontend.split.handler

import com.intellij.cwm.connection.frontend.split.SecureWireConnectionInfoConsumer
import com.intellij.cwm.connection.lobby.asUserInfo
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.lobby.JoinResponse
import com.jetbrains.codeWithMe.lobby.SessionToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val logger: Logger = Logger.getInstance(LobbyConnectionHandler::class.java)

/**
 * This consumer only updates information in a connection progress dialog.
 */
private fun createSecureWireConnectionInfoConsumer(connectionDialog: CWMConnectionProgressDialog): SecureWireConnectionInfoConsumer {
  return object : SecureWireConnectionInfoConsumer {
    override fun consumeJoinResponse(response: JoinResponse) {
    }

    override fun consumeSessionTokens(local: SessionToken?, remote: SessionToken?) {
      // Any modality lets the update run even while a modal dialog, such as the progress dialog
      // itself, is showing.
      connectionDialog.cs.launch(ModalityState.any().asContextElement()) {
        // A null token gives a null user info for that side, so either side may be missing.
        connectionDialog.consumeUserInfos(local?.asUserInfo(), remote?.asUserInfo())
      }
    }
  }
}
