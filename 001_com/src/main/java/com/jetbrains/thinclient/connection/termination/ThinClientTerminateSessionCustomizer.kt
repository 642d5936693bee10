/*
 * Waits for the first termination action sent on the terminate-session service's signal and
 * returns it unchanged.
 */
package com.jetbrains.thinclient.connection.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.ThinClientTerminateSessionService
import kotlinx.coroutines.flow.first

class ThinClientTerminateSessionCustomizer : ConnectionTerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): ThinClientConnectionTerminationAction? {
    // Suspends until the signal fires, and later firings are not observed.
    return ThinClientTerminateSessionService.getInstance().requestTerminationSignal
      .asFlow()
      .first()
  }
}
