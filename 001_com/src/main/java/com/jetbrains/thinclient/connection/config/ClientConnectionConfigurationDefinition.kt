package com.jetbrains.thinclient.connection.config

import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationDurationRegistryEntry
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationEntry
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationIntRegistryEntry
import kotlin.time.Duration

/** The frontend's connection settings: retries, their delay, the diagnostic service's timings, and the overrides tests set. */
interface ClientConnectionConfigurationDefinition {
  val delayBetweenConnectionRetry: ConnectionConfigurationDurationRegistryEntry
  val codeWithMeConnectionRetriesLimit: ConnectionConfigurationIntRegistryEntry
  val remoteDevConnectionRetriesLimit: ConnectionConfigurationIntRegistryEntry
  val diagnosticServicePingInterval: ConnectionConfigurationDurationRegistryEntry
  val diagnosticServiceIdleTimeout: ConnectionConfigurationDurationRegistryEntry
  val diagnosticServiceStaleNetworkLatencyValueTimeout: ConnectionConfigurationDurationRegistryEntry
  val allConfigurations: Array<ConnectionConfigurationEntry<*>>

  /**
   * Setters exist for the delay, both retry limits and two diagnostic timings; the stale-latency
   * timeout has none.
   */
  fun setDelayBetweenConnectionRetries(duration: Duration)

  fun setRemoteDevConnectionRetriesLimit(limit: Int)

  fun setCodeWithMeConnectionRetriesLimit(limit: Int)

  fun setDiagnosticServicePingInterval(duration: Duration)

  fun setDiagnosticServiceIdleTimeout(duration: Duration)

  fun allowOverrideValues(allowOverride: Boolean)

  fun resetOverrideValues()
}
