// Stand-in for the host platform: user-data helpers.
package com.intellij.openapi.util

/** Removes the value kept under [key] and returns it. */
fun <T> UserDataHolder.removeUserData(key: Key<T>): T? {
  val value = getUserData(key)
  putUserData(key, null)
  return value
}
