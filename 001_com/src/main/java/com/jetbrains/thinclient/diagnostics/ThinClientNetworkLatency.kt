package com.jetbrains.thinclient.diagnostics

/** The network latency to the host as the frontend knows it. */
sealed class ThinClientNetworkLatency {
  /** No report has arrived yet. */
  data object NotInitialized : ThinClientNetworkLatency()

  /** The gateway reports that the host cannot be reached. */
  data object NoConnectionToHost : ThinClientNetworkLatency()

  /**
   * A fresh report; the value is kept as the gateway sent it, with no range check.
   */
  data class Connected(val latencyMillis: Int) : ThinClientNetworkLatency()

  /** The gateway has not refreshed the value in time; [lastLatencyMillis] is the last one it reported. */
  data class NoValueFromGateway(val lastLatencyMillis: Int) : ThinClientNetworkLatency()
}
