// Stand-in for the host platform: a usage-statistics event group; logged events are kept in memory and written to stderr.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import java.util.concurrent.CopyOnWriteArrayList

class EventLogGroup(val id: String, val version: Int) {
  fun registerVarargEvent(eventId: String, vararg fields: EventField<*>): VarargEventId = VarargEventId(this, eventId, fields.toList())

  companion object {
    /** Every event logged in this run, as "group/event {field=value, ...}". */
    @JvmField val LOGGED: MutableList<String> = CopyOnWriteArrayList()
  }
}
