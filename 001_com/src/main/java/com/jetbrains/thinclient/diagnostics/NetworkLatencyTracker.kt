/*
 * Turns latency reports into a read-only reactive status. Each report calls next() on sequential
 * lifetimes nested in the connection lifetime, which ends the previous lifetime and cancels its
 * pending stale check. A non-negative report then starts a background timer. After the configured
 * timeout it switches the status to NoValueFromGateway, keeping the last latency.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.config.ClientConnectionConfiguration
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)
  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

  fun reportNetworkLatency(latency: Int) {
    val staleCheckLifetime = staleStatusCheckLifetimes.next()

    // Negative latency means no host connection, and no stale check is scheduled for it.
    if (latency < 0) {
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost

      return
    }

    _networkLatency.value = ThinClientNetworkLatency.Connected(latencyMillis = latency)

    // Unless a newer report terminates this lifetime, mark the value as not refreshed by the gateway after the timeout
    staleCheckLifetime.launchBackground {
      delay(ClientConnectionConfiguration.diagnosticServiceStaleNetworkLatencyValueTimeout.value)

      _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(lastLatencyMillis = latency)
    }
  }
}
