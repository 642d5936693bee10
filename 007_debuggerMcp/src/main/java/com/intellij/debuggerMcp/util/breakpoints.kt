package com.intellij.debuggerMcp.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType

/** Marks a breakpoint that the agent created or updated; breakpoints without it belong to the user. */
class McpBreakpointMarker

/**
 * Presence of this key on a breakpoint makes it AGENT-owned. Its value is not read here.
 */
val mcpBreakpointMarker: Key<McpBreakpointMarker> = Key.create("debuggerMcp.breakpointMarker")

/**
 * The breakpoint's ID: type, file URL and 1-based line for a line breakpoint, so it stays the same across list and
 * remove and changes when the breakpoint moves; type and identity for other breakpoints.
 */
@JvmName("canonicalBreakpointIdOf")
fun canonicalBreakpointId(breakpoint: XBreakpoint<*>): String = breakpoint.canonicalBreakpointId()

fun XBreakpoint<*>.canonicalBreakpointId(): String =
    if (this is XLineBreakpoint<*>) "${type.id}:$fileUrl:${line + 1}" else "${type.id}#${Integer.toHexString(System.identityHashCode(this))}"

/** The first line breakpoint type that can be put on the 0-based [line] of the file. */
fun findLineBreakpointType(project: Project, file: VirtualFile, line: Int): XLineBreakpointType<*>? =
    XDebuggerUtil.getInstance().lineBreakpointTypes.firstOrNull { it.canPutAt(file, line, project) }
