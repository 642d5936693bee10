/*
 * Wraps a termination-state flow so that collecting it yields nothing without a connection code;
 * otherwise the source's states reach the caller's collector through
 * ConnectionTerminationFilterCollector.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.ThinClientConnectionFactory.TerminationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionTerminationFilter(
  private val source: Flow<TerminationState>
) :
  Flow<TerminationState> {

  override suspend fun collect(collector: FlowCollector<TerminationState>) {
    // Nothing is collected while no connection code is available
    if (ConnectionCode.value() == null) return

    // The code check runs on every collect call, and each call collects the source anew.
    source.collect(ConnectionTerminationFilterCollector(collector))
  }
}
