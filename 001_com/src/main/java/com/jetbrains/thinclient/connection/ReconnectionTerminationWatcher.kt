package com.jetbrains.thinclient.connection

internal class ReconnectionTerminationWatcher(private val connectionFactory: ThinClientConnectionFactory) {

  suspend fun watch() {
    // Nothing is watched while no connection code is available
    if (ConnectionCode.value() == null) return

    connectionFactory.wireTerminationRequested.let(
      ::ConnectionTerminationFilter
    ).collect(ReconnectionTerminationCollector)
  }
}
