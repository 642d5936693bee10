package com.intellij.debuggerMcp.model

import kotlinx.serialization.Serializable

/** State of a debug session as the tools report it. */
@Serializable
enum class SessionState { RUNNING, PAUSED, STOPPED }

/** One action of `xdebug_control_session`. */
@Serializable
enum class SessionAction { STEP_INTO, STEP_OVER, STEP_OUT, RESUME, PAUSE, STOP, WAIT_FOR_PAUSE, DRAIN_EVENTS }

/** Who a breakpoint belongs to: the agent (it carries the MCP marker) or the user. */
@Serializable
enum class BreakpointOwner { AGENT, USER }

/** Suspend policy requested for a breakpoint. */
@Serializable
enum class BreakpointSuspendPolicy { ALL, THREAD, NONE }

/** How `xdebug_run_to_line` ended. */
@Serializable
enum class RunToLineOutcome { PAUSED, STOPPED, TIMEOUT }
