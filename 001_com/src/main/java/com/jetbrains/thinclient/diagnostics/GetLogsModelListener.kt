package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(GetLogsModelListener::class.java)

/** Hears the backend's requests for this frontend's logs. */
internal class GetLogsModelListener

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.thinclient.diagnostics")
