/*
 * Holds the decoded reply to a session-creation request, with both URI fields carried as plain
 * strings through UriAsStringSerializer.
 */
package com.jetbrains.codeWithMe.lobby

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, the nullable fields that default to null may be missing from the
 * input, while the fields without defaults must be present or decoding fails.
 */
@Serializable
data class CreateSessionResponse(
  val sessionId: String,
  val sessionUpdateToken: String? = null,
  @Serializable(with = UriAsStringSerializer::class) val joinUrl: URI,
  @Serializable(with = UriAsStringSerializer::class) val listenForClientConnectionEndpoint: URI,
  val wsRelay: WsRelayHostConnectionData? = null,
  val hostFeaturesToEnable: Set<CodeWithMeFeature>,
  val jitsiRoomUrl: String? = null,
  val stunTurnServers: List<StunTurnServer>,
  val nextHeartbeatIntervalMs: Int? = null,
  val sessionOwnerToken : HideableString? = null
)
