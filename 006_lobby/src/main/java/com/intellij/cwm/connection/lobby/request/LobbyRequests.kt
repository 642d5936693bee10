package com.intellij.cwm.connection.lobby.request

import com.jetbrains.codeWithMe.lobby.ClientConnectedRequest
import com.jetbrains.codeWithMe.lobby.ClientConnectedRequest2
import com.jetbrains.codeWithMe.lobby.ClientDisconnectedRequest
import com.jetbrains.codeWithMe.lobby.ClientDisconnectedRequest2
import com.jetbrains.codeWithMe.lobby.JoinRequest
import com.jetbrains.codeWithMe.lobby.RemoveSessionRequest
import com.jetbrains.codeWithMe.lobby.SessionInfoRequest
import com.jetbrains.codeWithMe.lobby.lobbyModelClientJsonFormat
import kotlinx.serialization.encodeToString
import java.net.URI

/** The kinds of lobby requests: [method] is the API method a request calls, [description] names it in logs and errors. */
enum class LobbyRequestKind(val method: String, val description: String) {
  /**
   * The "2" kinds send host fingerprint and update token in the body; the first forms do not.
   */
  CLIENT_CONNECTED("clientConnected", "guest connected notice"),
  CLIENT_CONNECTED_2("clientConnected2", "guest connected notice (v2)"),
  CLIENT_DISCONNECTED("clientDisconnected", "guest disconnected notice"),
  CLIENT_DISCONNECTED_2("clientDisconnected2", "guest disconnected notice (v2)"),
  GET_SESSION_TOKEN("getSessionToken", "session token request"),
  JOIN_SESSION("join", "join request"),
  REMOVE_SESSION("removeSession", "session removal"),
  SESSION_INFO("sessionInfo", "session info request"),
}

/** One POST to a session's lobby API at [url]. */
interface LobbyRequest {
  val kind: LobbyRequestKind
  val url: URI
  /**
   * Derived from kind; change kind, not this, to call another method.
   */
  val method: String get() = kind.method
  val requestString: String
  /**
   * Empty by default: a request accepts no HTTP error status unless it overrides this.
   */
  val allowedHttpErrorCodes: Set<Int> get() = emptySet()
  val additionalHeaders: Map<String, String> get() = emptyMap()
}

class ClientConnected2LobbyRequest(override val url: URI, payload: ClientConnectedRequest2) : LobbyRequest {
  override val kind = LobbyRequestKind.CLIENT_CONNECTED_2
  /**
   * Encoded once, when the request is built.
   */
  override val requestString = lobbyModelClientJsonFormat.encodeToString(payload)
}

class ClientConnectedLobbyRequest(override val url: URI, payload: ClientConnectedRequest) : LobbyRequest {
  override val kind = LobbyRequestKind.CLIENT_CONNECTED
  override val requestString = lobbyModelClientJsonFormat.encodeToString(payload)
}

class ClientDisconnected2LobbyRequest(override val url: URI, payload: ClientDisconnectedRequest2) : LobbyRequest {
  override val kind = LobbyRequestKind.CLIENT_DISCONNECTED_2
  override val requestString = lobbyModelClientJsonFormat.encodeToString(payload)
}

class ClientDisconnectedLobbyRequest(override val url: URI, payload: ClientDisconnectedRequest) : LobbyRequest {
  override val kind = LobbyRequestKind.CLIENT_DISCONNECTED
  override val requestString = lobbyModelClientJsonFormat.encodeToString(payload)
}

/** Exchanges a one-time token, sent as the bearer credential, for a session token. */
class GetSessionTokenLobbyRequest(override val url: URI, oneTimeToken: String) : LobbyRequest {
  override val kind = LobbyRequestKind.GET_SESSION_TOKEN
  /**
   * The body is an empty JSON object; the token travels only in the header.
   */
  override val requestString = "{}"
  /**
   * The one-time token is sent as "Bearer <token>".
   */
  override val additionalHeaders = mapOf("Authorization" to "Bearer $oneTimeToken")
}

class JoinSessionLobbyRequest(override val url: URI, payload: JoinRequest) : LobbyRequest {
  override val kind = LobbyRequestKind.JOIN_SESSION
  override val requestString = lobbyModelClientJsonFormat.encodeToString(payload)
}

class RemoveSessionLobbyRequest(override val url: URI, payload: RemoveSessionRequest) : LobbyRequest {
  override val kind = LobbyRequestKind.REMOVE_SESSION
  override val requestString = lobbyModelClientJsonFormat.encodeToString(payload)
}

class SessionInfoLobbyRequest(override val url: URI, payload: SessionInfoRequest) : LobbyRequest {
  override val kind = LobbyRequestKind.SESSION_INFO
  override val requestString = lobbyModelClientJsonFormat.encodeToString(payload)
}
