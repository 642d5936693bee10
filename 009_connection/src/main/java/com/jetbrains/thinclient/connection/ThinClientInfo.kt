package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.ConnectionFlowService

/** What this frontend knows about the connection it runs for. */
object ThinClientInfo {
  /** The data of the current connection, read anew on each call. */
  val connectionData: CodeWithMeConnectionData
    get() = ConnectionFlowService.getInstance().connectionData ?: throw IllegalStateException("this frontend has no connection")
}
