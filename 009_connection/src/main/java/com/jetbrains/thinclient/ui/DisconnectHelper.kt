package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService

object DisconnectHelper {
  /** Ends this frontend's connection: its state becomes CLIENT_DISCONNECTED. */
  @JvmStatic
  fun forceDisconnect() {
    // Collectors of the state service see a Terminated state with exit code 2 and this localized
    // message.
    ClientConnectionStateService.setTerminalState(ConnectionCode.CLIENT_DISCONNECTED.value,
                                                  PlatformFrontendSplitBundle.message("connection.force.disconnected"))
  }
}
