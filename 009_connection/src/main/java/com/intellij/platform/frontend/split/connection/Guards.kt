package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.diagnostic.Logger

/**
 * One logger shared by the whole package.
 */
internal val LOG: Logger = Logger.getInstance("#com.intellij.platform.frontend.split.connection")

/** Guard read first by the link lambdas: a non-null value skips their state dispatch; none is set in this build. */
object ConnectionStrings {
  // This always returns null, so the dispatch is never skipped.
  @JvmStatic
  fun flowMarkers(): Any? = null
}

/** Guard read first by the connect lambdas: a non-null value skips their state dispatch; none is set in this build. */
object FlowGuard {
  @JvmStatic
  fun markers(): Any? = null
}
