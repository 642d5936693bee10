// Stand-in for the host platform: what a frontend knows about the connection it was started for.
package com.intellij.platform.split.connection.impl

import kotlinx.serialization.Serializable

@Serializable
data class CodeWithMeConnectionData(
  val originalUrl: String,
  val sessionId: String,
  val isRemoteDev: Boolean = false,
  val jitsiRoomUrl: String? = null,
)
