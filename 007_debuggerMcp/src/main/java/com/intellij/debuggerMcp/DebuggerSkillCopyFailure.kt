/*
 * Pairs a target path that could not be written with its error text.
 */
package com.intellij.debuggerMcp

import java.nio.file.Path

internal data class DebuggerSkillCopyFailure(
  val path: Path,
  val message: String,
)
