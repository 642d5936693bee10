// Stand-in for the host platform: adds log folders to the logs a user uploads.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  /** A titled group of log files or folders. */
  data class LogsEntry(val title: String, val files: List<Path>)

  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
