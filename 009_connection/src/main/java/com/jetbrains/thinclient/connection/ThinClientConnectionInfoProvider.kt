package com.jetbrains.thinclient.connection

import java.net.URI

/** Where a frontend connects to: the link it follows. */
data class ThinClientConnectionInfoProvider(val url: URI)
