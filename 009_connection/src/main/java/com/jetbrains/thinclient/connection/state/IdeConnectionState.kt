package com.jetbrains.thinclient.connection.state

import com.intellij.openapi.application.ex.ApplicationEx
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Reacts to the changes of the connection state in [cs]. */
abstract class IdeConnectionState(protected val cs: CoroutineScope) {
  abstract val name: String

  init {
    // Collecting starts from init, so the replayed latest state may reach handleStateChange before
    // a subclass has finished initialising.
    cs.launch {
      ClientConnectionStateService.getInstance().stateChanges.collect { handleStateChange(it) }
    }
  }

  abstract suspend fun handleStateChange(state: ConnectionStateKind)

  abstract suspend fun handleTerminalState(exitCode: Int, message: String?)

  protected fun set(state: ConnectionStateKind) = ClientConnectionStateService.setState(state)

  protected fun toConnectionCode(exitCode: Int): ConnectionCode = ConnectionCode.fromValue(exitCode)

  /**
   * Ends the whole application, not only this connection, with exitCode as the process exit code.
   */
  protected fun exitApplication(exitCode: Int) = (application as ApplicationEx).exit(true, true, false, exitCode)
}
