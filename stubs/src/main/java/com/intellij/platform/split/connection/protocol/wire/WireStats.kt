// Stand-in for the host platform: statistics of the protocol's wire (bytes per entity).
package com.intellij.platform.split.connection.protocol.wire

import com.intellij.platform.split.connection.protocol.transport.stats.TransportStatisticsData
import java.util.concurrent.ConcurrentHashMap

enum class WireStatsMode { Off, Total, PerEntity }

class WireStats(val statsMode: WireStatsMode) {
  private val entities = ConcurrentHashMap<Long, TransportStatisticsData>()

  /** The statistics of the entity [rdid], summed over its lifetime. */
  fun addCumulativeEntity(rdid: Long): TransportStatisticsData = entities.computeIfAbsent(rdid) { TransportStatisticsData() }
}
