package com.intellij.cwm.connection.lobby

import com.jetbrains.codeWithMe.lobby.SessionToken

/** A user as a connection dialog shows them. */
data class LobbyUserInfo(val name: String?, val email: String?)

/**
 * A missing name or email stays null; the values are unwrapped from HideableString.
 */
fun SessionToken.asUserInfo(): LobbyUserInfo = LobbyUserInfo(userName?.value, userEmail?.value)
