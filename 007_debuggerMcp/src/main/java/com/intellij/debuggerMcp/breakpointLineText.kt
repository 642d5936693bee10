package com.intellij.debuggerMcp

import com.intellij.openapi.vfs.VirtualFile

private const val MAX_LINE_TEXT_LENGTH = 120

/** The trimmed text of the 0-based [line], cut to a short excerpt; null when the file has no such line. */
internal fun VirtualFile.readBreakpointLineText(line: Int): String? {
    // An unreadable file yields null; invalid UTF-8 bytes are replaced rather than failing.
    val text = runCatching { contentsToByteArray().toString(Charsets.UTF_8) }.getOrNull() ?: return null
    val lineText = text.lines().getOrNull(line)?.trim() ?: return null
    // E.g. a 130-character line becomes its first 119 characters plus "…", 120 in all.
    return if (lineText.length <= MAX_LINE_TEXT_LENGTH) lineText else lineText.take(MAX_LINE_TEXT_LENGTH - 1) + "…"
}
