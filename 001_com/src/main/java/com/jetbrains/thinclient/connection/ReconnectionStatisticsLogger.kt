package com.jetbrains.thinclient.connection

internal class ReconnectionStatisticsLogger(private val connectionData: ProtocolConnectionData) {

  suspend fun logStatistics() {
    // Nothing is logged while no connection code is available
    if (ConnectionCode.value() == null) return

    ThinClientConnectionFactory.runLogConnectionStatistics(connectionData)
  }
}
