// Stand-in for the host platform: the connection settings of split mode; each is a registry value (seconds or a count) that a test run may override.
package com.intellij.platform.split.connection.impl.config

import com.intellij.openapi.util.registry.Registry
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

abstract class ConnectionConfigurationEntry<T : Any>(val displayName: String, val description: String, val registryKey: String) {
  @Volatile
  private var overridden: T? = null

  @Volatile
  private var overrideAllowed = true

  protected abstract val registryValue: T

  /** The override when one is set and allowed, else the registry value. */
  val value: T get() = overridden?.takeIf { overrideAllowed } ?: registryValue

  fun overrideValue(value: T?) {
    overridden = value
  }

  fun allowOverrideValue(allow: Boolean) {
    overrideAllowed = allow
  }
}

class ConnectionConfigurationDurationRegistryEntry(displayName: String, description: String, registryKey: String, private val defaultSeconds: Int) :
  ConnectionConfigurationEntry<Duration>(displayName, description, registryKey) {
  override val registryValue: Duration get() = Registry.intValue(registryKey, defaultSeconds).seconds
}

class ConnectionConfigurationIntRegistryEntry(displayName: String, description: String, registryKey: String, private val defaultValue: Int) :
  ConnectionConfigurationEntry<Int>(displayName, description, registryKey) {
  override val registryValue: Int get() = Registry.intValue(registryKey, defaultValue)
}

interface ConnectionConfigurationDefinition {
  val initialConnectionTimeout: ConnectionConfigurationDurationRegistryEntry
}

object ConnectionConfiguration : ConnectionConfigurationDefinition {
  override val initialConnectionTimeout: ConnectionConfigurationDurationRegistryEntry =
    ConnectionConfigurationDurationRegistryEntry("Initial connection timeout", "Seconds to wait for the first connection", "split.connection.initial.timeout", 120)

  fun getAllConfigurations(): Array<ConnectionConfigurationEntry<*>> = arrayOf(initialConnectionTimeout)
}
