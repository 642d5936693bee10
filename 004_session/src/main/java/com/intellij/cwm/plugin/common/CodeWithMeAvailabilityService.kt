package com.intellij.cwm.plugin.common

/** Tells whether the collaboration feature is offered in this application. */
object CodeWithMeAvailabilityService {
  /** On unless the system property `codeWithMe.available` is set to `false`. */
  @JvmStatic
  fun isAvailable(): Boolean = System.getProperty("codeWithMe.available", "true").toBoolean()
}
