package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.protocol.ConnectionState
import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.termination.ConnectionTerminationCustomizer
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

private val LOG = logger<ThinClientConnectionFactory>()

/**
 * Follows the frontend's connection to a host: logs its statistics, reports when the host side of the connection goes away,
 * ends it when a termination customizer asks for it, and aborts it when the frontend is asked to connect elsewhere.
 */
class ThinClientConnectionFactory(private val customizers: List<ConnectionTerminationCustomizer>) {
  /** Whether a termination was requested; a request carries the action to run once the connection has ended. */
  sealed class TerminationState {
    data object NotRequested : TerminationState()

    class Requested(val action: ThinClientConnectionTerminationAction) : TerminationState()
  }

  /** [TerminationState.NotRequested] at first, then the action of the first customizer that asks to end the connection. */
  val wireTerminationRequested: Flow<TerminationState> = flow {
    // Emitted at once, so collectors have a definite state before any customizer answers.
    emit(TerminationState.NotRequested)
    // Unlimited, so trySend never fails when several customizers answer together; only the first
    // value received is used.
    val first = Channel<ThinClientConnectionTerminationAction>(Channel.UNLIMITED)
    val action = coroutineScope {
      // A customizer answering null sends nothing. If all of them do, receive waits until the
      // collector is cancelled and Requested is never emitted.
      val waiters = customizers.map { customizer -> launch { customizer.getTerminationActionSuspending()?.let { first.trySend(it) } } }
      // Cancelling the other waiters lets coroutineScope return; without it, the scope would wait
      // for every customizer.
      first.receive().also { waiters.forEach(Job::cancel) }
    }
    emit(TerminationState.Requested(action))
  }

  /** Starts following the connection [connectionData] in [scope]; [connectionModel] reports the host side going away. */
  fun follow(scope: CoroutineScope, lifetime: Lifetime, connectionModel: CodeWithMeConnectionExtModel, connectionData: ProtocolConnectionData) {
    // Both jobs belong to scope, so cancelling scope stops the statistics and the termination
    // watch.
    scope.launch { ReconnectionStatisticsLogger(connectionData).logStatistics() }
    scope.launch { watchTermination() }
    // The listener is removed when lifetime ends; every disconnection signal before that builds a
    // new listener.
    connectionModel.disconnected.advise(lifetime) { ConnectionDisconnectionListener(connectionModel, connectionData).notifyDisconnection() }
  }

  /** Waits for a termination request and runs its action once the connection has ended. */
  suspend fun watchTermination() = ReconnectionTerminationWatcher(this).watch()

  /** The states of [states] the connection widget shows: all but [ConnectionState.NOT_CONNECTED]. */
  fun shownStates(states: Flow<ConnectionState?>): Flow<ConnectionState?> = ConnectionStateFilter(states)

  /** Fails as soon as [connectionInfo] names another host than [initial]; runs until then. */
  suspend fun abortOnOtherConnection(connectionInfo: StateFlow<ThinClientConnectionInfoProvider?>, initial: ThinClientConnectionInfoProvider) {
    ConnectionAbortionHandler(connectionInfo, initial).collectConnectionInfo()
  }

  companion object {
    /** The host side of the connection went away: the frontend's connection ends with [ConnectionCode.CONNECTION_PROBLEM]. */
    fun onDisconnection(connectionModel: CodeWithMeConnectionExtModel, connectionData: ProtocolConnectionData) {
      LOG.info("host ${connectionData.productInfo} closed the connection ${connectionData.protocol.name}")
      com.jetbrains.thinclient.connection.state.ClientConnectionStateService.setTerminalState(ConnectionCode.CONNECTION_PROBLEM.value)
    }

    suspend fun runLogConnectionStatistics(connectionData: ProtocolConnectionData) {
      LOG.info("connected to ${connectionData.productInfo} over ${connectionData.protocol.name}")
    }
  }
}
