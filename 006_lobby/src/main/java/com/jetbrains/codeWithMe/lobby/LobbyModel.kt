package com.jetbrains.codeWithMe.lobby

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import java.net.URI

/** The JSON format of the lobby model: unknown keys are skipped, defaults are written. */
val lobbyModelClientJsonFormat: Json = Json {
  // Replies with keys this model lacks still decode.
  ignoreUnknownKeys = true
  // Default values are written too, so an omitted nullable field goes out as an explicit null,
  // e.g. "connectedClientMoniker": null.
  encodeDefaults = true
}

/** Writes a URI as its string. */
object UriAsStringSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())

  /**
   * A malformed string throws URISyntaxException, not an IllegalArgumentException.
   */
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

/** A string that travels as plain JSON text but is hidden in logs and messages. */
@Serializable(with = HideableString.Serializer::class)
class HideableString(val value: String) {
  /**
   * Hides the value in logs and in the toString of the data classes that hold it.
   */
  override fun toString(): String = "<hidden>"

  /**
   * Compares by content, so data classes holding it compare equal by value.
   */
  override fun equals(other: Any?): Boolean = other is HideableString && other.value == value

  /**
   * Matches equals: equal values hash alike.
   */
  override fun hashCode(): Int = value.hashCode()

  object Serializer : KSerializer<HideableString> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.lobby.HideableString", PrimitiveKind.STRING)

    // On the wire the value is plain text; only toString hides it.
    override fun serialize(encoder: Encoder, value: HideableString) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): HideableString = HideableString(decoder.decodeString())
  }
}

/** How a guest reaches the host, by name. */
@Serializable
@JvmInline
value class CodeWithMeTransport(val name: String)

/** A session feature the host turns on, by name. */
@Serializable
@JvmInline
value class CodeWithMeFeature(val name: String)

/** A STUN or TURN server for calls. */
@Serializable
data class StunTurnServer(val uri: String, val username: String? = null, val credential: HideableString? = null)

/** Where a host reaches the web-socket relay of its session. */
@Serializable
data class WsRelayHostConnectionData(@Serializable(with = UriAsStringSerializer::class) val relayUrl: URI, val hostToken: HideableString? = null)

/** The identity a session token vouches for. */
@Serializable
data class SessionToken(val token: HideableString, val userName: HideableString? = null, val userEmail: HideableString? = null)

/**
 * First form: no host fingerprint or update token in the body.
 */
@Serializable
data class ClientConnectedRequest(val transport: CodeWithMeTransport, val connectionClientId: String)

@Serializable
data class ClientConnectedRequest2(
  val hostFingerprint: String,
  val sessionUpdateToken: String,
  val transport: CodeWithMeTransport,
  val connectionClientId: String,
  val connectedClientMoniker: HideableString? = null,
  val connectedUserSubject: HideableString? = null,
)

@Serializable
data class ClientDisconnectedRequest(
  val transport: CodeWithMeTransport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
)

@Serializable
data class ClientDisconnectedRequest2(
  val hostFingerprint: String,
  val sessionUpdateToken: String,
  val transport: CodeWithMeTransport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val disconnectedClientMoniker: HideableString? = null,
  val disconnectedUserSubject: HideableString? = null,
)

/**
 * The host proves itself with its fingerprint and the session's update token.
 */
@Serializable
data class RemoveSessionRequest(val hostFingerprint: String, val sessionUpdateToken: String)

/** A guest's question about a session; the session is the one the request is sent to. */
@Serializable
class SessionInfoRequest

/** The lobby's answer about a session. */
@Serializable
class SessionInfoResponse

/** A guest's request to join the session it is sent to. */
@Serializable
class JoinRequest

/** The lobby's answer to a join. */
@Serializable
class JoinResponse

/** The session token a one-time token was exchanged for. */
@Serializable
data class SessionAuthTokenResponse(val sessionToken: SessionToken)
