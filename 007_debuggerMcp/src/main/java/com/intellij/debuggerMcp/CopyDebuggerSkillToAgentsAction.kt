/*
 * Copies a bundled markdown resource to a skills folder under each agent directory in the user's
 * home, then reports the outcome as an IDE notification. The action starts a coroutine.
 * copyBundledSkill does the file work on the IO dispatcher and returns a DebuggerSkillCopyResult.
 * The notification is then built and shown on the EDT. Paths in the messages are XML-escaped and
 * joined with <br/>, so they render inside the HTML-wrapped content.
 */
package com.intellij.debuggerMcp

import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.SystemProperties
import com.intellij.xml.util.XmlStringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption

/**
 * Copies the bundled debugger MCP skill to the user's home directory.
 * Target path: ~/.<agent>/skills/ij-debugger/SKILL.md
 */
internal class CopyDebuggerSkillToAgentsAction : DumbAwareAction() {
    override fun actionPerformed(e: AnActionEvent) {
        // The project may be null; the notification is then shown without a project.
        val project = e.project
        e.coroutineScope.launch {
            val result = copyBundledSkill()
            // Switches back to the EDT only after the IO work has finished, so the result is
            // complete before the notification is built.
            withContext(Dispatchers.EDT) {
                val notificationGroup = NotificationGroupManager.getInstance()
                    .getNotificationGroup(MCP_SERVER_NOTIFICATION_GROUP_ID)

                // Success needs at least one copied path, no failed targets and no general error;
                // any other case shows the error text chosen by errorContent.
                val notification = if (result.isSuccess) {
                    notificationGroup.createNotification(
                        DebuggerMcpBundle.message("notification.copy.debugger.skill.success.title"),
                        XmlStringUtil.wrapInHtml(
                            DebuggerMcpBundle.message(
                                "notification.copy.debugger.skill.success.content",
                                formatPathList(result.copiedPaths)
                            )
                        ),
                        NotificationType.INFORMATION
                    )
                } else {
                    notificationGroup.createNotification(
                        DebuggerMcpBundle.message("notification.copy.debugger.skill.error.title"),
                        XmlStringUtil.wrapInHtml(result.errorContent()),
                        NotificationType.ERROR
                    )
                }

                notification.notify(project)
            }
        }
    }
}

internal suspend fun copyBundledSkill(): DebuggerSkillCopyResult = withContext(Dispatchers.IO) {
  // Only roots that already exist as directories are used, so a missing agent folder is skipped
  // rather than created; if only ~/.codex exists, there is exactly one target.
  val eligibleRoots = agentRoots().filter(Files::isDirectory)
  // With no roots, a general error is returned and the resource is never read.
  if (eligibleRoots.isEmpty()) {
    return@withContext DebuggerSkillCopyResult(
      copiedPaths = emptyList(),
      failedTargets = emptyList(),
      generalError = DebuggerMcpBundle.message("notification.copy.debugger.skill.error.no.roots")
    )
  }

  // The resource is read once, before the loop, and the same bytes are written to every target; a
  // missing resource ends the run with a general error.
  val resourceBytes = CopyDebuggerSkillToAgentsAction::class.java.getResourceAsStream(DEBUGGER_SKILL_RESOURCE_PATH)
                        ?.use { it.readBytes() }
                      ?: return@withContext DebuggerSkillCopyResult(
                        copiedPaths = emptyList(),
                        failedTargets = emptyList(),
                        generalError = DebuggerMcpBundle.message("notification.copy.debugger.skill.error.resource.missing")
                      )

  val copiedPaths = mutableListOf<Path>()
  val failedTargets = mutableListOf<DebuggerSkillCopyFailure>()

  for (agentRoot in eligibleRoots) {
    val targetPath = agentRoot.resolve("skills")
      .resolve("ij-debugger")
      .resolve(DEBUGGER_SKILL_FILE_NAME)
    // Each target has its own try block, so one failed write does not stop the copies to the
    // remaining roots.
    try {
      // Creates skills/ij-debugger and any missing parents; this has no effect if they already
      // exist.
      Files.createDirectories(targetPath.parent)
      // CREATE with TRUNCATE_EXISTING overwrites an earlier copy completely instead of leaving old
      // trailing bytes.
      Files.write(
        targetPath,
        resourceBytes,
        StandardOpenOption.CREATE,
        StandardOpenOption.TRUNCATE_EXISTING,
        StandardOpenOption.WRITE
      )
      copiedPaths.add(targetPath)
    }
    catch (exception: Exception) {
      // Falls back to the exception's class name when it has no message, so every failure has some
      // text.
      failedTargets += DebuggerSkillCopyFailure(targetPath, exception.message ?: exception.javaClass.simpleName)
    }
  }

  DebuggerSkillCopyResult(copiedPaths, failedTargets, generalError = null)
}

private fun agentRoots(): List<Path> {
  val homeDirectory = Path.of(SystemProperties.getUserHome())
  return listOf(
    homeDirectory.resolve(".codex"),
    homeDirectory.resolve(".claude"),
  )
}

/**
 * Each path is escaped before joining, so the <br/> separators are the only markup in the result.
 */
internal fun formatPathList(paths: List<Path>): String = paths.joinToString(separator = "<br/>") { path ->
  StringUtil.escapeXmlEntities(path.toString())
}

/**
 * Each failure becomes one escaped "path: message" line.
 */
internal fun formatFailureList(failures: List<DebuggerSkillCopyFailure>): String = failures.joinToString(separator = "<br/>") { failure ->
  StringUtil.escapeXmlEntities("${failure.path}: ${failure.message}")
}

private const val MCP_SERVER_NOTIFICATION_GROUP_ID = "MCP Server"
private const val DEBUGGER_SKILL_RESOURCE_PATH = "/ij-debugger-skill.md"
private const val DEBUGGER_SKILL_FILE_NAME = "SKILL.md"
