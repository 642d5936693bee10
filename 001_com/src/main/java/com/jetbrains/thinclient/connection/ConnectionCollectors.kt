package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.ThinClientConnectionFactory.TerminationState
import kotlinx.coroutines.flow.FlowCollector

/** Fails when the frontend is asked to connect to another host than [initial] while this connection runs. */
internal class ConnectionInfoCollector(private val initial: ThinClientConnectionInfoProvider) : FlowCollector<ThinClientConnectionInfoProvider?> {
  override suspend fun emit(value: ThinClientConnectionInfoProvider?) {
    // Null and the initial provider itself pass, compared with equals. Any other provider aborts
    // the connection as a user cancellation.
    if (value != null && value != initial) {
      throw com.jetbrains.thinclient.connection.exception.UnableToConnectException(ConnectionCode.USER_CANCELED, "connecting to ${value.url} instead")
    }
  }
}

/** Passes on the termination requests only. */
internal class ConnectionTerminationFilterCollector(private val downstream: FlowCollector<TerminationState>) : FlowCollector<TerminationState> {
  override suspend fun emit(value: TerminationState) {
    // NotRequested is dropped, so downstream sees only requests, each passed once.
    if (value is TerminationState.Requested) downstream.emit(value)
  }
}

/** Runs the action of a requested termination. */
internal object ReconnectionTerminationCollector : FlowCollector<TerminationState> {
  override suspend fun emit(value: TerminationState) {
    // The action runs on the collecting coroutine, so the next state is not collected until it
    // returns.
    if (value is TerminationState.Requested) value.action.runAfterTermination()
  }
}
