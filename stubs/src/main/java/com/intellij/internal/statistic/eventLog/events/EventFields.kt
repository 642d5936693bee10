// Stand-in for the host platform: typed fields of usage-statistics events.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

abstract class EventField<T>(val name: String) {
  infix fun with(data: T): EventPair<T> = EventPair(this, data)
}

class EventPair<T>(val field: EventField<T>, val data: T) {
  override fun toString(): String = "${field.name}=" + (if (data is Class<*>) data.name else data.toString())
}

class VarargEventId(private val group: EventLogGroup, val eventId: String, val fields: List<EventField<*>>) {
  fun log(project: Project?, vararg pairs: EventPair<*>) {
    val record = "${group.id}/$eventId {${pairs.joinToString(", ")}}"
    EventLogGroup.LOGGED.add(record)
    System.err.println("statistics: $record")
  }
}

object EventFields {
  @JvmStatic fun Int(name: String): EventField<Int> = object : EventField<Int>(name) {}

  @JvmStatic fun Class(name: String): EventField<Class<*>?> = object : EventField<Class<*>?>(name) {}

  inline fun <reified T : Enum<*>> Enum(name: String): EventField<T> = object : EventField<T>(name) {}
}
