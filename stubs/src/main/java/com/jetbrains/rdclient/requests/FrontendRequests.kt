// Stand-in for the host platform: requests a frontend session sends to the backend, one after another.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientId
import com.jetbrains.rd.ide.model.RdRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A request whose model is sent as it is. */
abstract class FrontendSimpleRequest {
  abstract fun createModel(): RdRequest

  abstract fun debugDescription(): String
}

class FrontendAsyncRequestExecutor private constructor(val clientId: ClientId) {
  /** The models sent so far, in order (there is no backend here to answer them). */
  val sent: MutableList<RdRequest> = CopyOnWriteArrayList()

  fun submitRequest(request: FrontendSimpleRequest) {
    val model = request.createModel()
    sent.add(model)
    println("request to the backend of $clientId: $model")
  }

  companion object {
    private val executors = ConcurrentHashMap<String, FrontendAsyncRequestExecutor>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      executors.computeIfAbsent(session.clientId.value) { FrontendAsyncRequestExecutor(session.clientId) }
  }
}
