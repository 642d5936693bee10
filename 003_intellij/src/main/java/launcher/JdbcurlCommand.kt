// Stand-in for the host platform: the jdbcurl command: what the part's JDBC URL model makes of a URL.
package launcher

import com.intellij.openapi.project.Project
import java.io.PrintStream

class JdbcurlCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    val url = args.firstOrNull() ?: throw IllegalArgumentException("usage: jdbcurl URL [DATABASE [HOST [PORT]]]")
    // Missing optional arguments become null. A PORT that is not an integer throws
    // NumberFormatException.
    SpringDataSourceConfigProvider().describe(url, args.getOrNull(1), args.getOrNull(2), args.getOrNull(3)?.toInt()).forEach(out::println)
  }
}
