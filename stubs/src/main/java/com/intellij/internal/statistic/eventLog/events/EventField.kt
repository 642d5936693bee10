// Stand-in for the host platform: a named field of a usage event.
package com.intellij.internal.statistic.eventLog.events

abstract class EventField<T> protected constructor(val name: String) {
  infix fun with(data: T): EventPair<T> = EventPair(this, data)
}
