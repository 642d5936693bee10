package com.intellij.cwm.frontend.ui

import com.intellij.cwm.connection.lobby.LobbyUserInfo
import kotlinx.coroutines.CoroutineScope

/** The progress shown while a guest connects; it shows who is on each side once that is known. */
class CWMConnectionProgressDialog(val cs: CoroutineScope) {
  /**
   * Volatile so a write on one thread is seen by readers on others.
   */
  @Volatile
  var localUser: LobbyUserInfo? = null
    private set

  @Volatile
  var remoteUser: LobbyUserInfo? = null
    private set

  /**
   * The two writes are separate, so a reader may briefly see the new local user with the old
   * remote one.
   */
  fun consumeUserInfos(local: LobbyUserInfo?, remote: LobbyUserInfo?) {
    localUser = local
    remoteUser = remote
  }
}
