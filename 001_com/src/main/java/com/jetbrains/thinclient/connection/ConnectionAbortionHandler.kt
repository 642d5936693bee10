package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.StateFlow

internal class ConnectionAbortionHandler(
    private val connectionInfoFlow: StateFlow<ThinClientConnectionInfoProvider?>,
    private val initialConnectionSettings: ThinClientConnectionInfoProvider,
) {
    /**
     * Collects connection info updates from [connectionInfoFlow] with a collector bound to
     * the initial connection settings. Never returns normally.
     */
    suspend fun collectConnectionInfo() {
        ConnectionCode.v() ?: throw IllegalStateException()
        connectionInfoFlow.collect(ConnectionInfoCollector(initialConnectionSettings))
    }
}
