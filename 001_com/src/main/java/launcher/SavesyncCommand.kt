// Stand-in for the host platform: `savesync [all] [now]` saves and refreshes, first while the frontend is not connected, then
// while it is, and prints the requests the registered save listener sent to the backend.
package launcher

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.intellij.util.application
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import java.io.PrintStream

class SavesyncCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    val task = SaveAndSyncHandler.SaveTask(project, "all" in args)
    val sent = FrontendAsyncRequestExecutor.getInstance(ClientSessionsUtil.getCurrentSession(application)).sent
    val flow = ConnectionFlowService.getInstance()
    // The first pass, with no URL, counts as not connected. The second counts as connected to the
    // given URL.
    for (url in listOf(null, "split://host")) {
      flow.originalUrl = url
      val before = sent.size
      SaveAndSyncHandler.getInstance().scheduleSave(task, "now" in args)
      SaveAndSyncHandler.getInstance().refreshOpenFiles()
      // When connected, it waits up to 3 seconds for at least two new requests. Otherwise a fixed
      // 200 ms pause gives stray requests time to appear.
      if (url != null) waitFor { sent.size >= before + 2 } else Thread.sleep(200)
      // The requests are sorted so the printed list does not depend on the order they were sent
      // in.
      out.println((if (url == null) "not connected" else "connected to $url") + ": ${sent.size - before} requests: " + sent.drop(before).map { it.toString() }.sorted())
    }
    // Clears the URL so later commands start out not connected.
    flow.originalUrl = null
  }

  /**
   * Polls every 10 ms and gives up after 3000 ms even if the condition never holds. The printed
   * count then shows the shortfall.
   */
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 3000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
  }
}
