package com.jetbrains.thinclient.link

import java.net.URI

/** A request to connect the link [linkId] to [uri]. */
data class ConnectionFlowArguments(val linkId: String, val uri: URI)
