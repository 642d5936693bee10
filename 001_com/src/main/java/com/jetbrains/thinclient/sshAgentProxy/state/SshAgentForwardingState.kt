package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** What the agent-request dialog shows and the user answered. */
class AuthDialogState(val connectionParams: ConnectionParams = ConnectionParams(), var provideAccessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest) {
  /**
   * A read-only view of provideAccessType.
   */
  val accessType: ProvideAccessType get() = provideAccessType
}

/** Agent-forwarding settings: whether forwarding is on, the last answer and the agent allowed for this session. */
class SshAgentForwardingSettings {
  /**
   * The default comes from the system property. Any value other than "true", in any case, starts
   * with forwarding off.
   */
  var forwardingEnabled: Boolean = System.getProperty("ssh.agent.forwarding", "true").toBoolean()
    set(value) {
      // Setting the same value again publishes nothing.
      if (field == value) return
      field = value
      // A sync publisher: listeners run on the calling thread before the setter returns.
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  var lastDialogAuthState: AuthDialogState? = null

  /** The agent the user allowed for the whole session, or null. */
  var currentSessionParams: ConnectionParams? = null

  /**
   * A read-only view of currentSessionParams.
   */
  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = application.getService(SshAgentForwardingSettings::class.java)
  }
}
