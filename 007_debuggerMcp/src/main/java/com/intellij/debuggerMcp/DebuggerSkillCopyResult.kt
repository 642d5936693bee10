/*
 * Holds the outcome of one skill copy run and turns its failures into notification text.
 */
package com.intellij.debuggerMcp

import java.nio.file.Path

internal data class DebuggerSkillCopyResult(
  val copiedPaths: List<Path>,
  val failedTargets: List<DebuggerSkillCopyFailure>,
  val generalError: String?,
) {
  /**
   * An empty copy list counts as failure even without errors.
   */
  val isSuccess: Boolean get() = copiedPaths.isNotEmpty() && failedTargets.isEmpty() && generalError == null

  /**
   * A general error wins; otherwise the message is partial if something was copied, else it lists
   * only the failures.
   */
  fun errorContent(): String = when {
    generalError != null -> generalError
    copiedPaths.isNotEmpty() -> DebuggerMcpBundle.message(
      "notification.copy.debugger.skill.error.partial",
      formatPathList(copiedPaths),
      formatFailureList(failedTargets)
    )
    else -> DebuggerMcpBundle.message(
      "notification.copy.debugger.skill.error.targets",
      formatFailureList(failedTargets)
    )
  }
}
