// Stand-in for the host platform: application-wide topics the backend sends events on; frontend listeners are extensions.
package com.intellij.platform.rpc.topics

import com.intellij.openapi.extensions.ExtensionPointName

class ApplicationRemoteTopic<E : Any>(val id: String) {
  /** Delivers [event] to every registered listener of this topic (what arrives from the backend). */
  fun send(event: E) {
    for (listener in ApplicationRemoteTopicListener.EP_NAME.extensionList) {
      @Suppress("UNCHECKED_CAST")
      if (listener.topic == this) (listener as ApplicationRemoteTopicListener<E>).handleEvent(event)
    }
  }

  override fun toString(): String = id
}

interface ApplicationRemoteTopicListener<E : Any> {
  val topic: ApplicationRemoteTopic<E>

  fun handleEvent(event: E)

  companion object {
    val EP_NAME: ExtensionPointName<ApplicationRemoteTopicListener<*>> =
      ExtensionPointName.create("com.intellij.platform.rpc.applicationRemoteTopicListener")
  }
}
