package com.jetbrains.thinclient.connection.exception

import com.intellij.platform.split.connection.impl.exception.TerminalConnectionException
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction

/** The connection was ended from outside; [terminationAction] runs once it is over. */
class ConnectionTerminatedForciblyException(
  val terminationAction: ThinClientConnectionTerminationAction,
) : TerminalConnectionException(terminationAction.message, null)
