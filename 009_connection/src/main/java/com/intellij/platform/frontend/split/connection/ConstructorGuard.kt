/*
 * Allows construction from outside only through a constructor that takes a
 * DefaultConstructorMarker, which it ignores.
 */
package com.intellij.platform.frontend.split.connection

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorGuard private constructor() {
  constructor(marker: DefaultConstructorMarker?) : this()
}
