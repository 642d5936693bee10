package com.jetbrains.thinclient.connection

import com.intellij.util.application
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction

/** Disconnects this frontend on request: [disconnect] fires when the user asks to leave the session. */
class ForceDisconnectService {
  /**
   * A signal keeps no value: only subscribers present when it fires see the request.
   */
  val disconnect: Signal<Unit> = Signal()

  companion object {
    // An application-level service, so every project shares one instance.
    @JvmStatic
    fun getInstance(): ForceDisconnectService = application.getService(ForceDisconnectService::class.java)
  }
}

/** Ends the frontend's session on the host's request: [requestTerminationSignal] carries the action to run afterwards. */
class ThinClientTerminateSessionService {
  /**
   * The signal may carry null, so subscribers must handle the case where no action is given.
   */
  val requestTerminationSignal: Signal<ThinClientConnectionTerminationAction?> = Signal()

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientTerminateSessionService = application.getService(ThinClientTerminateSessionService::class.java)
  }
}
