package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.frontend.split.connection.SplitFrontendConnector

/** The session that shows a host's projects to this frontend. */
class ThinClientRdProjectViewSession private constructor() {
  companion object {
    /**
     * Used to log the opening of the project view with the connection's URL and licensing handler.
     * The handler is null for a connection that is not remote development.
     */
    private val LOG = Logger.getInstance(ThinClientRdProjectViewSession::class.java)

    /** Opens the connection's licensing session and keeps the project view until cancelled. */
    suspend fun viewSolutions(data: ProtocolConnectionData): Nothing =
      SplitFrontendConnector.connect(data) { handler ->
        LOG.info("project view of ${data.connectionData.originalUrl} open (licensing: $handler)")
      }
  }
}
