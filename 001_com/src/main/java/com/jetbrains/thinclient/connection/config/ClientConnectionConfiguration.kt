/*
 * Defines the thin client's connection settings as registry-backed entries with localized names,
 * and lets callers override their values for a while. Each entry is built from three consecutive
 * strings in keys, which decodeKeys fills before any entry initializer runs, because the entries
 * index into that array by position. Members not overridden here are forwarded to
 * ConnectionConfiguration. That object's entries are also merged into allConfigurations, which the
 * bulk override methods walk.
 */
package com.jetbrains.thinclient.connection.config

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.platform.split.connection.impl.config.ConnectionConfiguration
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationDefinition
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationDurationRegistryEntry
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationEntry
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationIntRegistryEntry
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal object ClientConnectionConfiguration : ClientConnectionConfigurationDefinition,
  ConnectionConfigurationDefinition by ConnectionConfiguration {

  // Bundle and registry keys are kept encoded; they are decoded once, before the entries are built.
  private val keys: Array<String> = decodeKeys()

  /**
   * Entries take keys in triples: two bundle lookups, then the registry key, from keys[0..2] here
   * to keys[18..20] for the last entry, matching the 21 slots. The default is in seconds: 86400
   * when running from sources, otherwise 120.
   */
  override val initialConnectionTimeout: ConnectionConfigurationDurationRegistryEntry = ConnectionConfigurationDurationRegistryEntry(
    PlatformFrontendSplitBundle.message(keys[0]),
    PlatformFrontendSplitBundle.message(keys[1]),
    keys[2],
    (if (PluginManagerCore.isRunningFromSources()) {
      1.toDuration(DurationUnit.DAYS)
    } else {
      2.toDuration(DurationUnit.MINUTES)
    }).toInt(DurationUnit.SECONDS)
  )

  override val delayBetweenConnectionRetry: ConnectionConfigurationDurationRegistryEntry = ConnectionConfigurationDurationRegistryEntry(
    PlatformFrontendSplitBundle.message(keys[3]),
    PlatformFrontendSplitBundle.message(keys[4]),
    keys[5],
    4
  )

  override val codeWithMeConnectionRetriesLimit: ConnectionConfigurationIntRegistryEntry = ConnectionConfigurationIntRegistryEntry(
    PlatformFrontendSplitBundle.message(keys[6]),
    PlatformFrontendSplitBundle.message(keys[7]),
    keys[8],
    5
  )

  override val remoteDevConnectionRetriesLimit: ConnectionConfigurationIntRegistryEntry = ConnectionConfigurationIntRegistryEntry(
    PlatformFrontendSplitBundle.message(keys[9]),
    PlatformFrontendSplitBundle.message(keys[10]),
    keys[11],
    -1
  )

  override val diagnosticServicePingInterval: ConnectionConfigurationDurationRegistryEntry = ConnectionConfigurationDurationRegistryEntry(
    PlatformFrontendSplitBundle.message(keys[12]),
    PlatformFrontendSplitBundle.message(keys[13]),
    keys[14],
    1
  )

  override val diagnosticServiceIdleTimeout: ConnectionConfigurationDurationRegistryEntry = ConnectionConfigurationDurationRegistryEntry(
    PlatformFrontendSplitBundle.message(keys[15]),
    PlatformFrontendSplitBundle.message(keys[16]),
    keys[17],
    5
  )

  override val diagnosticServiceStaleNetworkLatencyValueTimeout: ConnectionConfigurationDurationRegistryEntry = ConnectionConfigurationDurationRegistryEntry(
    PlatformFrontendSplitBundle.message(keys[18]),
    PlatformFrontendSplitBundle.message(keys[19]),
    keys[20],
    5
  )

  /**
   * Only these five local entries are appended, so initialConnectionTimeout and
   * diagnosticServiceStaleNetworkLatencyValueTimeout are not reached by allowOverrideValues or
   * resetOverrideValues.
   */
  override val allConfigurations: Array<ConnectionConfigurationEntry<*>> =
    ConnectionConfiguration.getAllConfigurations() + arrayOf(
      delayBetweenConnectionRetry,
      remoteDevConnectionRetriesLimit,
      codeWithMeConnectionRetriesLimit,
      diagnosticServicePingInterval,
      diagnosticServiceIdleTimeout
    )

  /**
   * Chooses the limit entry by connection kind: true gives the entry with default -1, false the
   * one with default 5.
   */
  fun getConnectionRetriesLimit(isRemoteDev: Boolean): ConnectionConfigurationIntRegistryEntry {
    return when (isRemoteDev) {
      true -> remoteDevConnectionRetriesLimit
      false -> codeWithMeConnectionRetriesLimit
    }
  }

  @ApiStatus.Internal
  override fun setDelayBetweenConnectionRetries(duration: Duration) {
    // Each setter writes an override onto its entry, and resetOverrideValues later clears it by
    // passing null.
    delayBetweenConnectionRetry.overrideValue(duration)
  }

  @ApiStatus.Internal
  override fun setRemoteDevConnectionRetriesLimit(limit: Int) {
    remoteDevConnectionRetriesLimit.overrideValue(limit)
  }

  @ApiStatus.Internal
  override fun setCodeWithMeConnectionRetriesLimit(limit: Int) {
    codeWithMeConnectionRetriesLimit.overrideValue(limit)
  }

  override fun setDiagnosticServicePingInterval(duration: Duration) {
    diagnosticServicePingInterval.overrideValue(duration)
  }

  override fun setDiagnosticServiceIdleTimeout(duration: Duration) {
    diagnosticServiceIdleTimeout.overrideValue(duration)
  }

  @ApiStatus.Internal
  override fun allowOverrideValues(allowOverride: Boolean) {
    // Covers the inherited entries from ConnectionConfiguration as well as the local ones.
    allConfigurations.forEach { entry -> entry.allowOverrideValue(allowOverride) }
  }

  @ApiStatus.Internal
  override fun resetOverrideValues() {
    allConfigurations.forEach { entry -> entry.overrideValue(null) }
  }

  private fun decodeKeys(): Array<String> {
    // Slots start empty and are filled by two decodeChunks runs; the second run starts at the
    // index the first one returns, so together they must write all 21 slots.
    val result = Array(21) { "" }
    val next = decodeChunks("", '>'.code, 39, result, 0)
    decodeChunks("", 'M'.code, 55, result, next)
    return result
  }

  // Each chunk is preceded by its length (except the first one); its characters are XOR-ed with the key and a rotating table.
  private fun decodeChunks(data: String, firstLength: Int, key: Int, out: Array<String>, start: Int): Int {
    // Returns the index after the last slot written, which lets a following call continue filling
    // the same array.
    val table = intArrayOf(49, 18, 112, 79, 62, 64, 33)
    var index = start
    var length = firstLength
    var position = 0
    while (true) {
      val chars = data.substring(position, position + length).toCharArray()
      for (j in chars.indices) {
        // The mask is key XOR table[j % 7], so the table repeats every seven characters: j=7 uses
        // table[0] again, counted from the start of each chunk.
        chars[j] = (chars[j].code xor (key xor table[j % 7])).toChar()
      }
      out[index++] = String(chars).intern()
      position += length
      // The loop stops only when position reaches the end of data, so the data has to end exactly
      // on a chunk boundary.
      if (position >= data.length) return index
      // The character after a chunk is a length, not data, so it is read as a number and then
      // skipped.
      length = data[position].code
      position++
    }
  }
}
