// Stand-in for the host platform: `startup` runs the registered post-startup activities on the project, as the host does after opening it.
package launcher

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import java.io.PrintStream
import kotlinx.coroutines.runBlocking

class StartupCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    for (activity in ExtensionPointName.create<ProjectActivity>("com.intellij.postStartupActivity").extensionList) {
      // Activities run one at a time, each blocking until its suspend execute returns. The printed
      // order follows the extension list.
      runBlocking { activity.execute(project) }
      out.println("ran ${activity.javaClass.name}")
    }
  }
}
