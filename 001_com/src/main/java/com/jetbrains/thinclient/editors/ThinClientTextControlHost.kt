package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.logger

private val logger = logger<ThinClientTextControlHost>()

/** Hosts the frontend's editors that are bound to the backend's text controls. */
internal class ThinClientTextControlHost
