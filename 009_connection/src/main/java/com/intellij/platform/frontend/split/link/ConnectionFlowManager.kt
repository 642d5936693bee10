package com.intellij.platform.frontend.split.link

import com.intellij.util.application

/** Connects the links this frontend follows; registered as an application service. */
interface ConnectionFlowManager {
  companion object {
    /**
     * The application service is looked up again on each call.
     */
    @JvmStatic
    fun getInstance(): ConnectionFlowManager = application.getService(ConnectionFlowManager::class.java)
  }
}
