/*
 * Reports a disconnection for one connection model and its protocol data, but only when a
 * connection code is currently available.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel

internal class ConnectionDisconnectionListener(
  private val connectionModel: CodeWithMeConnectionExtModel,
  private val connectionData: ProtocolConnectionData,
) {

  fun notifyDisconnection() {

    // Nothing is reported while no connection code is available
    if (ConnectionCode.value() == null) return

    // Passes the constructor's model and data on unchanged to the factory.
    ThinClientConnectionFactory.onDisconnection(connectionModel, connectionData)
  }
}
