package com.jetbrains.thinclient.connection.state

import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.atomic.AtomicReference

/** The state of this frontend's connection; each change is passed on to [stateChanges]. */
class ClientConnectionStateService {
  /** The latest state, null before the first one. */
  val state: AtomicReference<ConnectionStateKind?> = AtomicReference(null)

  /**
   * With replay = 1, a collector that subscribes late still gets the latest state. The extra
   * buffer lets tryEmit, which never suspends, queue changes while collectors lag.
   */
  private val changes = MutableSharedFlow<ConnectionStateKind>(replay = 1, extraBufferCapacity = 64)

  val stateChanges: SharedFlow<ConnectionStateKind> get() = changes

  fun update(newState: ConnectionStateKind) {
    // The state is stored before it is emitted, so a collector reacting to a change reads that
    // state or a newer one.
    state.set(newState)
    changes.tryEmit(newState)
  }

  companion object {
    @JvmStatic
    fun getInstance(): ClientConnectionStateService = application.getService(ClientConnectionStateService::class.java)

    @JvmStatic
    fun setState(state: ConnectionStateKind) = getInstance().update(state)

    @JvmStatic
    @JvmOverloads
    fun setTerminalState(exitCode: Int, message: String? = null) = setState(ConnectionStateKind.Terminated(exitCode, message))
  }
}
