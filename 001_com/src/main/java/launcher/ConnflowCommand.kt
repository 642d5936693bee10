// Stand-in for the host platform: `connflow [STATE...]` runs the connection flow's filters and watchers on a connection to a host
// that answers in this process: the states the widget shows, the termination requests passed on, the abort on another host, the
// disconnection of the host side.
package launcher

import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.intellij.platform.split.connection.protocol.ConnectionState
import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.thinclient.connection.ConnectionTerminationFilter
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.ThinClientConnectionFactory
import com.jetbrains.thinclient.connection.ThinClientConnectionFactory.TerminationState
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction
import java.io.PrintStream
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

class ConnflowCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    // Each argument must match a ConnectionState name exactly, or valueOf throws
    // IllegalArgumentException. The default list returns to NOT_CONNECTED after CONNECTING.
    val states = args.ifEmpty { listOf("NOT_CONNECTED", "CONNECTING", "NOT_CONNECTED", "CONNECTED") }.map { ConnectionState.valueOf(it) }
    val factory = ThinClientConnectionFactory(emptyList())
    runBlocking {
      out.println("shown states of $states: ${factory.shownStates(flowOf(*states.toTypedArray())).toList()}")

      val action = object : ThinClientConnectionTerminationAction {
        override val message: String get() = "ended"

        override suspend fun runAfterTermination() {}
      }
      // Only the class names of the states that pass are printed.
      val passed = ConnectionTerminationFilter(flowOf(TerminationState.NotRequested, TerminationState.Requested(action))).toList()
      out.println("termination states passed on: ${passed.map { it.javaClass.simpleName }}")

      val initial = ThinClientConnectionInfoProvider(URI("split://host-a"))
      val target = MutableStateFlow<ThinClientConnectionInfoProvider?>(initial)
      // Runs on Default so the watch stays suspended while this coroutine goes on to change the
      // target.
      val aborted = launch(Dispatchers.Default) {
        out.println("connection aborted: " + runCatching { factory.abortOnOtherConnection(target, initial) }.exceptionOrNull())
      }
      // The yields give the watcher a chance to start before the target changes.
      repeat(20) { yield() }
      target.value = ThinClientConnectionInfoProvider(URI("split://host-b"))
      // Waits until the abort returns or throws; the result is printed inside.
      aborted.join()
    }

    val lifetime = LifetimeDefinition()
    val model = CodeWithMeConnectionExtModel()
    val data = ProtocolConnectionData(CodeWithMeConnectionData("split://host-a", "s-1"),
                                      SelfSignedCertificate.ProductInfo("IDE", "idea", 2026, "2026-01-01"),
                                      Protocol("split://host-a"), SelfSignedCertificate.generate("host-a", null))
    // follow must be called before the fire, or the disconnection goes unseen.
    factory.follow(lifetime.coroutineScope, lifetime, model, data)
    model.disconnected.fire()
    out.println("after the host side went away: ${ClientConnectionStateService.getInstance().state.get()}")
    // Ending the lifetime ends the work that follow started.
    lifetime.terminate()
  }
}
