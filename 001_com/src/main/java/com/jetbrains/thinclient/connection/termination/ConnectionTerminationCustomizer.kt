/*
 * Extension point for implementations that suspend until they can supply an action describing how
 * the connection ends.
 */
package com.jetbrains.thinclient.connection.termination

import com.intellij.openapi.extensions.ExtensionPointName

interface ConnectionTerminationCustomizer {
  suspend fun getTerminationActionSuspending(): ThinClientConnectionTerminationAction?

  companion object {
    val EP_NAME: ExtensionPointName<ConnectionTerminationCustomizer> = ExtensionPointName.create("")
  }
}
