/*
 * Forwards connection states from the stream that ConnectionStateFilter collects to the wrapped
 * collector, dropping NOT_CONNECTED.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.protocol.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that forwards every value except [ConnectionState.NOT_CONNECTED] to [downstream].
 */
internal class FilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<ConnectionState?> {
    override suspend fun emit(value: ConnectionState?) {
        // While ConnectionCode.v() returns null, every value is discarded.
        if (ConnectionCode.v() == null) return
        // A null state also passes this check and is forwarded.
        if (value != ConnectionState.NOT_CONNECTED) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}
