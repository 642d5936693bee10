package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic
import com.intellij.util.text.nullize
import java.nio.file.Files
import java.nio.file.Path

/** Whose agent the backend gets: the user's own agent, or an isolated one holding a single key file. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long an answer to the agent request holds. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

/** The agent the user chose for the backend; [keyPath] is the key file for [ForwardingType.SpecifiedKey] (empty: the detected one). */
class ConnectionParams(var forwardingType: ForwardingType = ForwardingType.LocalAgent, var keyPath: String = "") {
  /** The key file the user typed. */
  val filePath: String get() = keyPath

  /** The first of the usual key files in ~/.ssh that exists, or null. */
  val autodetectedKeyPath: String?
    get() = listOf("id_ed25519", "id_ecdsa", "id_rsa").map { Path.of(System.getProperty("user.home"), ".ssh", it) }
      .firstOrNull { Files.exists(it) }?.toString()

  /** The key file to use: the typed one, else the detected one. */
  val resolvedKeyPath: String get() = filePath.nullize(true) ?: autodetectedKeyPath ?: ""

  /**
   * keyPath is printed as typed, not resolved.
   */
  override fun toString(): String = "ConnectionParams($forwardingType, $keyPath)"
}

/** Hears the user switching agent forwarding on or off. */
interface SshAgentForwardingSettingsListener {
  /**
   * SshAgentForwardingSettings publishes this only when the value actually changes.
   */
  fun forwardingEnabledChanged(enabled: Boolean)

  companion object {
    // Java reads TOPIC as a plain static field.
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic("SshAgentForwardingSettingsListener", SshAgentForwardingSettingsListener::class.java)
  }
}
