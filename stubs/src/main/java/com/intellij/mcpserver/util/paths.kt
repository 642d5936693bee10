// Stand-in for the host platform: path helpers of the MCP server.
package com.intellij.mcpserver.util

import com.intellij.mcpserver.mcpFail
import com.intellij.openapi.project.Project
import java.nio.file.Path

private val VFS_URL = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")

/** Whether the text is a virtual file URL such as `file://...` or `jar://...`. */
fun String.looksLikeVfsUrl(): Boolean = VFS_URL.matches(this)

/** Resolves a path against the project's folder; a path that leaves the folder fails unless [throwWhenOutside] is false. */
fun Project.resolveInProject(path: String, throwWhenOutside: Boolean = true): Path {
  val base = Path.of(basePath).toAbsolutePath().normalize()
  val resolved = base.resolve(path).normalize()
  if (throwWhenOutside && !resolved.startsWith(base)) mcpFail("Path '$path' is outside the project.")
  return resolved
}
