package com.intellij.platform.frontend.split.connection

import com.intellij.platform.frontend.split.link.ConnectionFlowManager
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.link.LinkConnectionFlow

/** The outcome of connecting a link. */
sealed interface LinkConnectionResult

class ConnectionFailed(val cause: Throwable) : LinkConnectionResult

data object InvalidLink : LinkConnectionResult

data class IncompatibleBuild(val clientBuild: String, val hostBuild: String) : LinkConnectionResult

class Connected(val data: ProtocolConnectionData) : LinkConnectionResult

/** Connects links: a link must be an absolute URI with a host. */
class LinkConnectionFlowManager : ConnectionFlowManager {
  suspend fun connect(arguments: ConnectionFlowArguments): LinkConnectionResult {
    val uri = arguments.uri
    // Relative URIs and ones without a host, such as "shop/app" or "file:/x", are rejected before
    // any attempt to connect.
    if (!uri.isAbsolute || uri.host == null) return InvalidLink
    return try {
      Connected(LinkConnectionFlow(arguments.linkId, arguments).connect())
    }
    catch (e: UnableToConnectException) {
      ConnectionFailed(e)
    }
  }
}
