package com.intellij.ide.reflect.support

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Resolves the numeric member ids that the connection lambdas and continuations use instead of names.
 * No table of ids ships with this build, so every resolve fails and names the id it could not resolve.
 */
object ReflectionHelper {
  /**
   * This always throws; the message carries the id and key so a failure can be traced.
   */
  @JvmStatic
  fun findField(id: Long, key: Long): Field = throw unresolved("field", id, key)

  @JvmStatic
  fun findMethod(id: Long, key: Long): Method = throw unresolved("method", id, key)

  /**
   * Keeps argument order; a call without arguments gives an empty array.
   */
  @JvmStatic
  fun packArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)

  /** The failure every id resolver of this part throws: it names the id it could not resolve. */
  @JvmStatic
  fun unresolved(kind: String, id: Long, key: Long) =
    IllegalStateException("cannot resolve $kind id $id (key $key): no member table for this id")
}
