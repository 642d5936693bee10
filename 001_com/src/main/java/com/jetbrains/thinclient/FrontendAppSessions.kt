package com.jetbrains.thinclient

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.intellij.util.application

/** The frontend's session with the backend, or null while this frontend is not connected to a host. */
fun getFrontendAppSessionOrNull(): ClientAppSession? =
  if (ConnectionFlowService.getInstance().originalUrl == null) null else ClientSessionsUtil.getCurrentSession(application)
