/*
 * Describes a connection ending: a message, and a follow-up step run after termination.
 */
package com.jetbrains.thinclient.connection.termination

interface ThinClientConnectionTerminationAction {
  val message: String

  suspend fun runAfterTermination()
}
