/*
 * Supplies a termination action once a force-disconnect is requested, by waiting for the first
 * firing of the service's disconnect signal.
 */
package com.jetbrains.thinclient.connection.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.ForceDisconnectService
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ForceDisconnectRequested : ConnectionTerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): ThinClientConnectionTerminationAction {
    return ForceDisconnectService.getInstance().disconnect
      .asFlow()
      .map {
        // The signal's value is ignored, so every firing maps to a new action with no payload.
        DisconnectAction()
      }
      .first()
  }

  private class DisconnectAction() : ThinClientConnectionTerminationAction {
    override val message: String
      get() = PlatformFrontendSplitBundle.message("")

    override suspend fun runAfterTermination() {
      // After termination, records the client-disconnected code as the connection's terminal
      // state.
      ClientConnectionStateService.setTerminalState(ConnectionCode.CLIENT_DISCONNECTED.value)
    }
  }
}
