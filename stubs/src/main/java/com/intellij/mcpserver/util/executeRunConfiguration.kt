// Stand-in for the host platform: runs a run configuration for an MCP tool. The run configurations here are the
// project's Java classes with a main method, named by their simple class name; a debug launch starts the class in a
// new JVM under the stand-in debugger (com.intellij.xdebugger.impl.jdi).
package com.intellij.mcpserver.util

import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.project
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.impl.jdi.JdiDebugSession
import com.intellij.xdebugger.impl.jdi.ProjectClasses
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import java.nio.file.Path

/** What a launch gives back; exit code and output are read when asked, so they follow the running program. */
class RunConfigurationExecutionResult internal constructor(val sessionId: String, private val session: JdiDebugSession) {
  val exitCode: Int? get() = session.exitCode()
  val output: String get() = session.output().preview()
  val outputPath: Path? get() = session.output().file()
}

/**
 * Launches the configuration [configurationName], or the runnable class of [filePath] (project-relative) at [line].
 * [awaitTermination] waits for the program to end within [timeout]; launch overrides: [programArguments] (blank clears),
 * [workingDirectory], [envs] (merged over the environment). [callback] gets the debug session as soon as it exists.
 */
suspend fun executeRunConfiguration(
  configurationName: String?,
  filePath: String?,
  line: Int?,
  timeout: Int,
  awaitTermination: Boolean,
  programArguments: String?,
  workingDirectory: String?,
  envs: Map<String, String>?,
  isDebug: Boolean,
  callback: ((XDebugSession) -> Unit)?,
): RunConfigurationExecutionResult {
  val project = currentCoroutineContext().project
  // This stub rejects every launch that is not a debug launch; the platform's
  // executeRunConfiguration also runs configurations without the debugger when isDebug is false.
  if (!isDebug) mcpFail("Only debug launches are served here.")
  if ((configurationName == null) == (filePath == null || line == null)) {
    mcpFail("Pass either configurationName, or filePath together with line.")
  }
  return withContext(Dispatchers.IO) {
    val classes = ProjectClasses.of(project)
    val mains = classes.classes().filter { it.hasMain() }
    val main = if (configurationName != null) {
      mains.firstOrNull { it.simpleName() == configurationName || it.name == configurationName }
        ?: mcpFail("Run configuration '$configurationName' not found. Available: ${mains.map { it.simpleName() }}")
    } else {
      val file = VirtualFileManager.getInstance().refreshAndFindFileByUrl(VfsUtilCore.pathToUrl(project.resolveInProject(filePath!!).toString()))
        ?: mcpFail("File not found: $filePath")
      val inFile = classes.classesIn(file).filter { it.hasMain() }
      inFile.firstOrNull { line!! in it.mainLines().min()..it.mainLines().max() } ?: inFile.firstOrNull()
        ?: mcpFail("Nothing runnable in $filePath.")
    }
    val arguments = programArguments?.takeIf { it.isNotEmpty() }?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: emptyList()
    val directory = workingDirectory?.takeIf { it.isNotBlank() }?.let { project.resolveInProject(it, false) } ?: Path.of(project.basePath)
    val session = JdiDebugSession.start(project, main.simpleName(), main.name, arguments, directory, envs ?: emptyMap(), timeout) {
      callback?.invoke(it)
    }
    if (awaitTermination) withContext(Dispatchers.IO) { session.awaitStop(timeout.toLong()) }
    val sameName = XDebuggerManager.getInstance(project).debugSessions.count { it.sessionName == session.sessionName }
    val id = if (sameName > 1) "${session.sessionName}#${session.executionEnvironment.executionId}" else session.sessionName
    RunConfigurationExecutionResult(id, session)
  }
}
