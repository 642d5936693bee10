package com.intellij.cwm.frontend.telephony

/** Tells the address of the session's call room; registered as an application service. */
interface JitsiUrlProvider {
  /**
   * May return null; callers must handle a session with no room address.
   */
  fun getJitsiUrl(): String?
}
