package com.intellij.cwm.connection.lobby

import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.JoinRequest
import com.jetbrains.codeWithMe.lobby.JoinResponse
import com.jetbrains.codeWithMe.lobby.SessionAuthTokenResponse
import com.jetbrains.codeWithMe.lobby.SessionInfoRequest
import com.jetbrains.codeWithMe.lobby.SessionInfoResponse
import java.net.URI

/** The lobby server's API for one session, as its host or a guest uses it. */
interface LobbyServerSessionClient {
  /**
   * The session's address on the lobby server.
   */
  val sessionUrl: URI

  fun clientConnected(transport: CodeWithMeTransport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  /**
   * connectionTimeMs is in milliseconds; the moniker and subject may be null.
   */
  fun clientDisconnected(transport: CodeWithMeTransport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                         disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sessionInfo(request: SessionInfoRequest): SessionInfoResponse

  fun join(request: JoinRequest): JoinResponse

  /**
   * Ends the session on the lobby server.
   */
  fun removeSession()

  /**
   * Exchanges oneTimeToken for a session token.
   */
  fun getSessionToken(oneTimeToken: String): SessionAuthTokenResponse
}

/** Where a lobby client sends its requests: [apiBaseUrl] is the session's API address. */
sealed interface LobbyServerSessionClientConfigurations {
  /**
   * Sealed: every implementation is in this package and module, so a when over them can be
   * exhaustive.
   */
  val apiBaseUrl: String
}

/** The session's host: it proves itself with its fingerprint and the session's update token. */
data class HostLobbyServerClientConfiguration(
  override val apiBaseUrl: String,
  val hostFingerprint: String,
  val sessionUpdateToken: String,
) : LobbyServerSessionClientConfigurations

/** A guest that exchanges a one-time token for a session token. */
data class LobbyServerSessionGuestClientConfigurationForAuthorization(override val apiBaseUrl: String) : LobbyServerSessionClientConfigurations

/** The lobby knows no such session. */
class LobbySessionNotFoundException(message: String?, cause: Throwable) : java.io.IOException(message, cause)
