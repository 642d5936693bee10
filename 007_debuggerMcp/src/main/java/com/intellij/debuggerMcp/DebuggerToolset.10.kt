package com.intellij.debuggerMcp

import com.intellij.debuggerMcp.model.BreakpointInfo
import com.intellij.debuggerMcp.model.BreakpointOwner
import com.intellij.debuggerMcp.model.BreakpointSuspendPolicy
import com.intellij.debuggerMcp.model.DebuggerEventEntry
import com.intellij.debuggerMcp.model.SessionState
import com.intellij.debuggerMcp.model.SourcePosition
import com.intellij.debuggerMcp.util.computeStackFramesAsync
import com.intellij.debuggerMcp.util.findLineBreakpointType
import com.intellij.debuggerMcp.util.canonicalBreakpointId
import com.intellij.debuggerMcp.util.getSessionEvents
import com.intellij.debuggerMcp.util.mcpBreakpointMarker
import com.intellij.mcpserver.mcpFail
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.util.looksLikeVfsUrl
import com.intellij.mcpserver.util.resolveInProject
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.SuspendPolicy
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame

import java.nio.file.Path

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("unused")
class DebuggerToolset : McpToolset {

    private fun XDebugSession.sessionState(): SessionState {
        return when {
            isStopped -> SessionState.STOPPED
            // isStopped is checked first, so a stopped session is never reported as paused. Both
            // suspended and paused map to PAUSED.
            isSuspended || isPaused -> SessionState.PAUSED
            else -> SessionState.RUNNING
        }
    }

    private fun XSourcePosition?.toSourcePosition(): SourcePosition? {
        if (this == null) {
            return null
        }
        val path = file.url
        // XSourcePosition lines are 0-based and SourcePosition lines are 1-based, so internal line
        // 0 is reported as line 1.
        return SourcePosition(path, line + 1)
    }

    @Suppress("HardCodedStringLiteral")
    private suspend fun XExecutionStack.collectStackFrames(): List<XStackFrame> {
        val computed = computeStackFramesAsync()
        val top = topFrame
        // The computed frames may not start with the top frame; put it in front then.
        return if (top != null && computed.firstOrNull() != top) {
            // For example, computed [B, C] with top frame A gives [A, B, C]. If nothing was
            // computed, the result is just [A].
            listOf(top) + computed
        } else {
            computed
        }
    }

    private suspend fun XExecutionStack.countStackFrames(): Int {
        return collectStackFrames().size
    }

    fun BreakpointSuspendPolicy.toSuspendPolicy(): SuspendPolicy =
        when (this) {
            BreakpointSuspendPolicy.ALL -> SuspendPolicy.ALL
            BreakpointSuspendPolicy.THREAD -> SuspendPolicy.THREAD
            BreakpointSuspendPolicy.NONE -> SuspendPolicy.NONE
        }

    @Suppress("HardCodedStringLiteral")
    private fun Project.resolveProjectFile(filePath: String): VirtualFile {
        // Backslashes become forward slashes before the "!/" and URL checks run. Surrounding
        // whitespace is trimmed, but the error message keeps the raw input.
        val normalizedPath = FileUtilRt.toSystemIndependentName(filePath).trim()
        return resolvePath(normalizedPath) ?: mcpFail("File not found: $filePath")
    }

    private fun Project.resolvePath(path: String): VirtualFile? {
        val url: String
        if (path.looksLikeVfsUrl()) {
            url = path
        } else if (path.contains("!/")) {
            // Path inside an archive: "<jar path>!/<entry path>"
            val separatorIndex = path.indexOf("!/")
            val jarPart = path.substring(0, separatorIndex)
            // Leading slashes are dropped so the entry never starts with "/" after the "!/"
            // separator.
            val entryPart = path.substring(separatorIndex + 2).trimStart('/')
            val resolvedJar = resolveInProject(jarPart, false)
            // The jar part goes through project resolution, so a relative jar path works just like
            // a plain relative file path.
            url = VirtualFileManager.constructUrl("jar", "$resolvedJar!/$entryPart")
        } else {
            val nioPath = Path.of(path)
            // Relative paths are resolved against the project. Absolute paths are used as given.
            val resolvedPath = if (nioPath.isAbsolute) nioPath else resolveInProject(path)
            url = VfsUtilCore.pathToUrl(resolvedPath.toString())
        }
        // The refresh lets files created outside the IDE be found. Returns null when nothing
        // exists at the URL.
        return VirtualFileManager.getInstance().refreshAndFindFileByUrl(url)
    }

    @Suppress("HardCodedStringLiteral")
    private fun resolveFileByUrl(fileUrl: String): VirtualFile {
        val path = VfsUtilCore.urlToPath(fileUrl)
        // Tries the cheap cached lookup first and refreshes only when the file is not yet known.
        val file = LocalFileSystem.getInstance().findFileByPath(path)
            ?: LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
        return file ?: mcpFail("File not found: $fileUrl")
    }

    @Suppress("HardCodedStringLiteral")
    private fun tryResolveFileByUrl(fileUrl: String): VirtualFile? {
        val path = VfsUtilCore.urlToPath(fileUrl)
        return LocalFileSystem.getInstance().findFileByPath(path)
            ?: LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
    }

    private fun resolveTargetFile(project: Project, filePath: String?, currentFileUrl: String): VirtualFile {
        // An explicit filePath always wins. If it cannot be resolved, this fails instead of
        // falling back to currentFileUrl.
        return filePath?.let { project.resolveProjectFile(it) } ?: resolveFileByUrl(currentFileUrl)
    }

    private suspend fun ensureExecutableLine(project: Project,
                                             file: VirtualFile,
                                             targetLine0: Int,
                                             filePathText: String?,
                                             line1: Int) {
        // canPutBreakpointAt reads file and document state, so it runs inside a read action.
        val canPlace = readAction { XDebuggerUtil.getInstance().canPutBreakpointAt(project, file, targetLine0) }

        if (!canPlace) {
            // Reports the caller's 1-based line, while the check above uses the 0-based one.
            mcpFail("Cannot set breakpoint at $filePathText:$line1 (not an executable location).")
        }
    }

    @Suppress("HardCodedStringLiteral")
    private suspend fun recreateLineBreakpoint(breakpointManager: XBreakpointManager,
                                               project: Project,
                                               existing: XLineBreakpoint<*>,
                                               targetFile: VirtualFile,
                                               targetLine0: Int): XLineBreakpoint<*> {
        val type = findLineBreakpointType(project, targetFile, targetLine0)
            ?: mcpFail("Line breakpoints are not supported for this file type.")
        return readAction {
            @Suppress("UNCHECKED_CAST")
            val baseType = type as XLineBreakpointType<XBreakpointProperties<Any>>
            val properties = baseType.createBreakpointProperties(targetFile, targetLine0)
            // The new breakpoint keeps the existing one's temporary flag. The existing breakpoint
            // is not removed here.
            breakpointManager.addLineBreakpoint(baseType, targetFile.url, targetLine0, properties, existing.isTemporary)
        }
    }

    private suspend fun applyBreakpointSettings(breakpoint: XBreakpoint<*>,
                                                condition: String?,
                                                logMessage: Boolean,
                                                logStack: Boolean,
                                                isTemporary: Boolean,
                                                suspendPolicy: BreakpointSuspendPolicy,
                                                isEnabled: Boolean,
                                                warnings: MutableList<String>) {
        // Breakpoint settings are changed on the EDT.
        withContext(Dispatchers.EDT) {
            applyBreakpointSettingsOnEdt(breakpoint,
                isEnabled,
                suspendPolicy,
                condition,
                logMessage,
                logStack,
                isTemporary,
                warnings)
        }
    }

    private fun buildBreakpointInfo(breakpoint: XBreakpoint<*>): BreakpointInfo {
        val lineBreakpoint = breakpoint as? XLineBreakpoint<*>
        val file = lineBreakpoint?.fileUrl
        val type = when {
            lineBreakpoint != null -> "line"
            // Any non-line type whose id contains "exception", in any case, is reported as
            // "exception". Other types report their raw id.
            breakpoint.type.id.contains("exception", ignoreCase = true) -> "exception"
            else -> breakpoint.type.id
        }
        return BreakpointInfo(id = canonicalBreakpointId(breakpoint),
            type = type,
            file = file,
            line = lineBreakpoint?.line?.plus(1),
            isEnabled = breakpoint.isEnabled,
            owner = breakpointOwner(breakpoint),
            condition = breakpoint.conditionExpression?.expression,
            logMessage = breakpoint.isLogMessage,
            logStack = breakpoint.isLogStack,
            isTemporary = lineBreakpoint?.isTemporary ?: false,
            suspendPolicy = breakpoint.suspendPolicy.name.lowercase(),
            0)
    }

    private suspend fun buildBreakpointLineText(breakpoint: XBreakpoint<*>): String? {
        val lineBreakpoint = breakpoint as? XLineBreakpoint<*> ?: return null
        val fileUrl = lineBreakpoint.fileUrl
        // A file that cannot be found yields null instead of an error.
        val file = tryResolveFileByUrl(fileUrl) ?: return null
        return file.readBreakpointLineText(lineBreakpoint.line)
    }

    private fun breakpointOwner(breakpoint: XBreakpoint<*>): BreakpointOwner {
        // Only breakpoints carrying the marker count as agent-owned. Everything else is treated as
        // the user's.
        return if (breakpoint.getUserData(mcpBreakpointMarker) != null) {
            BreakpointOwner.AGENT
        } else {
            BreakpointOwner.USER
        }
    }

    private fun drainBreakpointErrors(session: XDebugSession, limit: Int, clear: Boolean): List<DebuggerEventEntry> {
        // Returns an empty list when the session has no event store.
        return session.getSessionEvents()?.drainBreakpointErrors(limit) ?: emptyList()
    }

    private fun drainTracepointOutputs(session: XDebugSession, limit: Int, clear: Boolean): List<DebuggerEventEntry> {
        return session.getSessionEvents()?.drainTracepointOutputs(limit) ?: emptyList()
    }
}
