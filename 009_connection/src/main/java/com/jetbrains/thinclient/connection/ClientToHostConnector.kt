package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.CancellationException

/** Opens the connection from this frontend to its host. */
object ClientToHostConnector {
  /** Connects to the link [connectionInfo] holds now; a host that can't be reached ends the connection as a connection problem. */
  suspend fun connectWithProgressDialog(
    lifetime: Lifetime,
    scope: CoroutineScope,
    connectionInfo: StateFlow<ThinClientConnectionInfoProvider>,
  ): ProtocolConnectionData {
    // An ended lifetime stops this before any network work.
    if (!lifetime.isAlive) throw CancellationException("the connection's lifetime has ended")
    // The URL is read once; later changes to the flow are not followed.
    val url = connectionInfo.value.url
    // The blocking connect runs on the IO dispatcher.
    val host = withContext(scope.coroutineContext + Dispatchers.IO) {
      try {
        ConnectionFlowService.getInstance().connectToHost(url)
      }
      catch (e: IOException) {
        // Only IOException becomes a connection problem; any other failure propagates as it is.
        throw UnableToConnectException(ConnectionCode.CONNECTION_PROBLEM, e.message, e)
      }
    }
    return ProtocolConnectionData(host.connectionData, host.productInfo, host.protocol, host.certificate)
  }
}
