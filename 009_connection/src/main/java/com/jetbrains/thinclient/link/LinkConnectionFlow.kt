package com.jetbrains.thinclient.link

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ClientToHostConnector
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The connection of one link, named [name]. */
class LinkConnectionFlow(val name: String, private val arguments: ConnectionFlowArguments) {
  suspend fun connect(): ProtocolConnectionData = coroutineScope {
    // Each call gets its own lifetime and its own provider flow fixed to the link's URI.
    // coroutineScope waits for any coroutine the connector launches in it.
    ClientToHostConnector.connectWithProgressDialog(LifetimeDefinition(), this, MutableStateFlow(ThinClientConnectionInfoProvider(arguments.uri)))
  }
}
