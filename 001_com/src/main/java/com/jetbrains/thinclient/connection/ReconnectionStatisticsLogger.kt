package com.jetbrains.thinclient.connection

private class ReconnectionStatisticsLogger(private val connectionData: ProtocolConnectionData) {

  suspend fun logStatistics() {
    // Nothing is logged while no connection code is available
    if (ConnectionCode.value() == null) return

    ThinClientConnectionFactory.runLogConnectionStatistics(connectionData)
  }
}
