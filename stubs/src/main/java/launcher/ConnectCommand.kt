// Stand-in for the host platform: `connect [MILLIS]` connects to the host described by the setting `connection.file`, hands the
// connection to the registered split-frontend connector, prints what its body receives, then cancels the connection after MILLIS.
package launcher

import com.intellij.ide.licensing.client.SessionFactory
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import java.io.PrintStream
import java.lang.reflect.InvocationTargetException
import java.net.URI
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

class ConnectCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    val millis = args.firstOrNull()?.toLong() ?: 200L
    val flowService = ConnectionFlowService.getInstance()
    val connectionData = flowService.connectionData ?: throw IllegalArgumentException("set connection.file to a host settings file")
    val host = flowService.connectToHost(URI(connectionData.originalUrl))
    val application = ApplicationManager.getApplication()
    val connector = application.getService(Class.forName(CONNECTOR))
    val connect = connector.javaClass.methods.first { it.name == "connect" }
    val data = connect.parameterTypes[0].constructors.first { it.parameterCount == 4 }
      .newInstance(host.connectionData, host.productInfo, host.protocol, host.certificate)
    out.println("connecting to ${connectionData.originalUrl} (remote development: ${connectionData.isRemoteDev})")
    val bodyRan = CompletableDeferred<Unit>()
    val body: suspend (Any?) -> Unit = { handler ->
      out.println("body: licensing handler $handler")
      out.println("body: session id in the application: ${application.getUserData(SessionFactory.SESSION_ID_KEY)}")
      bodyRan.complete(Unit)
    }
    runBlocking {
      val running = async(Dispatchers.Default) {
        runCatching {
          suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            try {
              connect.invoke(connector, data, body, c)
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
          }
        }
      }
      withTimeoutOrNull(10_000) { bodyRan.await() }
      delay(millis)
      if (running.isCompleted) {
        out.println("connect ended: " + (running.await().exceptionOrNull()?.let { Invocations.describe(it) } ?: "normally"))
      }
      else {
        running.cancel()
        running.join()
        out.println("connection cancelled after $millis ms")
      }
    }
    out.println("licensing session open: ${SessionFactory.getInstance().isOpen(connectionData.sessionId)}, " +
                "session id in the application: ${application.getUserData(SessionFactory.SESSION_ID_KEY)}")
    val states = application.getService(Class.forName(STATE_SERVICE))
    out.println("connection state: " + states.javaClass.getMethod("getState").invoke(states))
  }

  private companion object {
    const val CONNECTOR = "com.intellij.platform.frontend.split.connection.SplitFrontendConnector"
    const val STATE_SERVICE = "com.jetbrains.thinclient.connection.state.ClientConnectionStateService"
  }
}
