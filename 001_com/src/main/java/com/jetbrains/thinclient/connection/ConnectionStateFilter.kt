package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.protocol.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an upstream flow of connection states and passes on every state except
 * [ConnectionState.NOT_CONNECTED].
 */
internal class ConnectionStateFilter(
    private val upstream: Flow<ConnectionState?>,
) : Flow<ConnectionState?> {
    override suspend fun collect(collector: FlowCollector<ConnectionState?>) {
        if (ConnectionCode.v() == null) return
        upstream.collect(FilterCollector(collector))
    }
}
