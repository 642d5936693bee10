package com.jetbrains.thinclient.lux.statistic

import com.jetbrains.rd.ide.model.LxDrawOperation
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Counts the drawing commands a renderer applied, by command kind. */
class LuxRendererStatistics {
  private val counts = ConcurrentHashMap<String, AtomicLong>()

  fun gatherStatistics(operations: List<LxDrawOperation>) {
    // Keyed by the command's simple class name, so distinct classes sharing that name share one
    // count.
    for (operation in operations) counts.computeIfAbsent(operation.command.javaClass.simpleName) { AtomicLong() }.incrementAndGet()
  }
}
