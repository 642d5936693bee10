package com.intellij.cwm.connection.frontend.split

import com.jetbrains.codeWithMe.lobby.JoinResponse
import com.jetbrains.codeWithMe.lobby.SessionToken

/** Receives what a secure connection to a session learns: the lobby's join answer and both sides' session tokens. */
interface SecureWireConnectionInfoConsumer {
  fun consumeJoinResponse(response: JoinResponse)

  /**
   * Either token may be null; each side is passed separately.
   */
  fun consumeSessionTokens(local: SessionToken?, remote: SessionToken?)
}
