// Stand-in for the host platform: the protocol's request models the frontend sends to the backend.
package com.jetbrains.rd.ide.model

abstract class RdRequest {
  override fun toString(): String = javaClass.simpleName
}

class RdRefreshRequest : RdRequest()

class RdSaveAllRequest : RdRequest()

data class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean?, val forceExecuteImmediately: Boolean?) : RdRequest()
