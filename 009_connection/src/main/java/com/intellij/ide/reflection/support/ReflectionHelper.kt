package com.intellij.ide.reflection.support

import com.intellij.ide.reflect.support.ReflectionHelper.unresolved
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Resolves the numeric member ids that the connection classes use instead of names.
 * No table of ids ships with this build, so every resolve fails and names the id it could not resolve.
 */
object ReflectionHelper {
  /**
   * This always throws the shared unresolved error, so no Field or Method is ever produced.
   */
  @JvmStatic
  fun field(id: Long, key: Long): Field = throw unresolved("field", id, key)

  @JvmStatic
  fun method(id: Long, key: Long): Method = throw unresolved("method", id, key)

  /**
   * Packs the arguments in order; with none it returns an empty array.
   */
  @JvmStatic
  fun packArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
}
