/*
 * Describes what a debugger-session start reports back to an MCP client: the session's identity
 * and state, an optional exit code, and an output preview with an optional pointer to the full
 * output file. The McpDescription texts document each field for the client, and
 * kotlinx.serialization decides which fields are written.
 */
package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus

/**
 * The three nullable fields marked EncodeDefault NEVER are left out of the serialized form while
 * they hold their default null, so a client sees no key rather than null. The constructor has no
 * default for output, so every caller must pass it.
 */
@Serializable
@ApiStatus.Internal
data class StartDebuggerSessionResult(
  @property:McpDescription(
    "Session identifier to use as `sessionId` in subsequent debugger calls. " +
    "Uses session name by default; if duplicate names exist, format is `<sessionName>#<executionId>`."
  )
  val sessionId: String,

  @property:McpDescription("Human-readable session name.")
  val name: String,

  @property:McpDescription("Current session state.")
  val state: SessionState,

  @property:McpDescription("Associated run configuration name, if available.")
  @EncodeDefault(EncodeDefault.Mode.NEVER)
  val runConfigurationName: String? = null,

  @property:McpDescription(
    "Process exit code. Absent when the tool returns before observing process termination, for example when the debuggee continues running after the session starts."
  )
  @EncodeDefault(EncodeDefault.Mode.NEVER)
  val exitCode: Int? = null,

  @property:McpDescription(
    "Captured process output snapshot. When additional output exists, `<truncated>` is appended to the preview."
  )
  val output: String,

  @property:McpDescription(
    "Path to a temp file containing the full raw output. The file may continue growing while the process is still running and remains available while the IDE is running."
  )
  @EncodeDefault(EncodeDefault.Mode.NEVER)
  val fullOutputPath: String? = null,
)
