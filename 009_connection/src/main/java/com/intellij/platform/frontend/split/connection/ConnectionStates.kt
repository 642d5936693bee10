package com.intellij.platform.frontend.split.connection

import java.net.URI

/** A state of a frontend connection. */
interface ConnectionState

/** A change of the link a frontend follows. */
sealed interface ConnectionState2

/** The link was closed: the running connection ends. */
data object LinkClosed : ConnectionState2

/** The link now points at [uri]. */
data class LinkUpdated(val uri: URI) : ConnectionState2
