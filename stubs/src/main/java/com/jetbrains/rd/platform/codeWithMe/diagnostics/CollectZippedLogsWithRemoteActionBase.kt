// Stand-in for the host platform: the action that collects logs into a zip file (the client's log folder here; no host answers for its logs).
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile
import kotlinx.coroutines.runBlocking

abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {
    val zip = runBlocking { collectLogs(e.project, true) }
    println("logs collected: $zip (${zip.length()} bytes)")
  }

  /** Zips the files of the log folder (the client's logs) into a new temporary file. */
  protected fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File {
    val zip = File.createTempFile("logs-", ".zip")
    ZipOutputStream(zip.outputStream()).use { out ->
      val dir = PathManager.getLogDir()
      if (collectClientLogs && Files.isDirectory(dir)) {
        Files.walk(dir).use { paths ->
          for (path in paths.filter { it.isRegularFile() }.sorted().toList()) {
            out.putNextEntry(ZipEntry(dir.relativize(path).toString().replace('\\', '/')))
            Files.copy(path, out)
            out.closeEntry()
          }
        }
      }
    }
    return zip
  }
}
