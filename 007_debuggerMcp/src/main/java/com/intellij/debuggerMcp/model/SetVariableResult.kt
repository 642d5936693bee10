package com.intellij.debuggerMcp.model

import com.intellij.mcpserver.annotations.McpDescription
import kotlinx.serialization.Serializable

/** Result of `xdebug_set_variable`. */
@Serializable
data class SetVariableResult(
    val path: List<String>,
    @property:McpDescription("Presentation of the value before the change.")
    val oldValue: String,
    @property:McpDescription("Presentation of the value after the change.")
    val newValue: String,
    val applied: Boolean,
)
