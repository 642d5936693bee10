package com.intellij.platform.frontend.split.connection

import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/** Follows the link [linkId]: each change of the link connects, re-points or ends its connection. */
class LinkConnector(val linkId: String) {
  val handling: Handling = Handling()

  /** The following of the link; [terminate] stops it and the connection it runs. */
  class Handling {
    // terminate may run on another thread than the one that sets the job.
    @Volatile
    internal var job: Job? = null

    fun terminate() {
      // Before follow has launched, job is null and this does nothing.
      job?.cancel()
    }
  }

  /** Follows [states] until they end or [handling] is terminated. */
  suspend fun follow(states: Flow<ConnectionState2>) {
    // This returns only after the launched collector has ended.
    coroutineScope {
      // These refs are shared across emissions and hold the current endpoint and URI between
      // changes.
      val endpoint = Ref.ObjectRef<LinkEndpoint?>()
      val uri = Ref.ObjectRef<URI?>()
      handling.job = launch {
        states.collect(LinkStateCollector<Unit>(endpoint, uri, this@LinkConnector, this))
      }
    }
  }

  /** Runs the licensing session of a connected link until cancelled. */
  suspend fun runConnection(flow: MutableStateFlow<ThinClientConnectionInfoProvider>, connected: Connected): Nothing =
    SplitFrontendConnector.connect(connected.data) { handler ->
      LOG.info("link $linkId connected to ${flow.value.url} (licensing: $handler)")
    }
}
