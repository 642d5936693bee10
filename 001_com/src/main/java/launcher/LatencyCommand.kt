// Stand-in for the host platform: `latency [MILLIS...] [wait=MILLIS]` reports network latencies to the tracker (negative: no connection
// to the host) and prints the latency after each report and after the wait.
package launcher

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.diagnostics.NetworkLatencyTracker
import java.io.PrintStream

class LatencyCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    // wait= may appear anywhere among the arguments; the first one counts. The default is 300 ms.
    val wait = args.firstOrNull { it.startsWith("wait=") }?.removePrefix("wait=")?.toLong() ?: 300
    // By default a lost connection is reported first, then 42 ms. Other arguments must be
    // integers.
    val reports = args.filterNot { it.startsWith("wait=") }.ifEmpty { listOf("-1", "42") }.map { it.toInt() }
    val lifetime = LifetimeDefinition()
    val tracker = NetworkLatencyTracker(lifetime)
    out.println("at first: ${tracker.networkLatency.value}")
    for (latency in reports) {
      tracker.reportNetworkLatency(latency)
      out.println("reported $latency: ${tracker.networkLatency.value}")
    }
    // Blocks the calling thread for the whole wait.
    Thread.sleep(wait)
    out.println("after $wait ms: ${tracker.networkLatency.value}")
    // Ending the lifetime stops the tracker.
    lifetime.terminate()
  }
}
