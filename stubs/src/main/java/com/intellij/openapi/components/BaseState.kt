// Stand-in for the host platform: the base of persisted settings states; each delegated property is one stored value.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  private val values = LinkedHashMap<String, Any?>()

  /** The number of changes made to this state. */
  var modificationCount: Long = 0
    private set

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = object : ReadWriteProperty<BaseState, String?> {
    override fun getValue(thisRef: BaseState, property: KProperty<*>): String? =
      if (property.name in values) values[property.name] as String? else defaultValue

    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: String?) {
      if (getValue(thisRef, property) == value) return
      values[property.name] = value
      modificationCount++
    }
  }
}
