package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.using
import com.jetbrains.thinclient.connection.ClientToHostConnector
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withTimeoutOrNull
import java.net.URI
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** A frontend session on the host at [connectionUri]. */
class ThinClientSession(val connectionUri: URI, val connectionOptions: Options = Options()) {
  data class Options(val connectTimeout: Duration = 60.seconds)

  /** Connects to the link [connectionInfo] holds and runs the connection's licensing session until cancelled. */
  suspend fun runSession(connectionInfo: StateFlow<ThinClientConnectionInfoProvider>, options: Options): Nothing =
    Lifetime.using { lifetime ->
      coroutineScope {
        // A timeout gives null, which becomes a connection problem; the default limit is 60
        // seconds.
        val data = withTimeoutOrNull(options.connectTimeout) {
          ClientToHostConnector.connectWithProgressDialog(lifetime, this, connectionInfo)
        } ?: throw UnableToConnectException(ConnectionCode.CONNECTION_PROBLEM, "no connection to $connectionUri within ${options.connectTimeout}")
        // The licensing session runs inside the lifetime, which ends when runSession leaves.
        SplitFrontendConnector.connect(data) { handler ->
          LOG.info("session on ${data.connectionData.originalUrl} started (licensing: $handler)")
        }
      }
    }

  companion object {
    val LOG: Logger = Logger.getInstance(ThinClientSession::class.java)
  }
}
