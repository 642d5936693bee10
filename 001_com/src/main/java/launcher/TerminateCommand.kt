// Stand-in for the host platform: `terminate force|session` follows the connection's termination through the registered termination
// customizers, then asks this frontend to disconnect (force) or the host ends the session, and prints the connection's end state.
package launcher

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.ForceDisconnectService
import com.jetbrains.thinclient.connection.ThinClientConnectionFactory
import com.jetbrains.thinclient.connection.ThinClientTerminateSessionService
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import com.jetbrains.thinclient.connection.termination.ConnectionTerminationCustomizer
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction
import java.io.PrintStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class TerminateCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    // Without an argument the mode is force. Any value other than "session" also fires the force
    // disconnect.
    val mode = args.firstOrNull() ?: "force"
    val registered = ExtensionPointName.create<ConnectionTerminationCustomizer>(POINT).extensionList
    // Compares the customizers found through EP_NAME with those registered on POINT. The test
    // expects EP_NAME to have an empty name and to find none.
    out.println("customizers found by their EP_NAME \"${ConnectionTerminationCustomizer.EP_NAME.name}\": ${ConnectionTerminationCustomizer.EP_NAME.extensionList.size}; " +
                "registered on $POINT: ${registered.map { it.javaClass.simpleName }}")
    val factory = ThinClientConnectionFactory(registered)
    val sessionEnd = object : ThinClientConnectionTerminationAction {
      override val message: String get() = "the host ended the session"

      // Once termination has run, stores the host-session-ended code with this message as the
      // terminal state.
      override suspend fun runAfterTermination() = ClientConnectionStateService.setTerminalState(ConnectionCode.HOST_SESSION_ENDED.value, message)
    }
    runBlocking {
      // The loop below fires the signal every 20 ms for as long as the watcher runs. A signal
      // fired before the watcher subscribes is therefore not the only one.
      val watcher = launch(Dispatchers.Default) { factory.watchTermination() }
      // After 3000 ms withTimeout throws out of runBlocking, and the end state is not printed.
      withTimeout(3000) {
        while (watcher.isActive) {
          if (mode == "session") ThinClientTerminateSessionService.getInstance().requestTerminationSignal.fire(sessionEnd)
          else ForceDisconnectService.getInstance().disconnect.fire(Unit)
          delay(20)
        }
      }
    }
    val state = ClientConnectionStateService.getInstance().state.get()
    // Only a Terminated state gets the name of its exit code appended.
    out.println("connection state: $state" + ((state as? com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Terminated)
                                              ?.let { " (${ConnectionCode.fromValue(it.exitCode)})" } ?: ""))
  }

  companion object {
    const val POINT: String = "com.jetbrains.thinclient.connectionTerminationCustomizer"
  }
}
