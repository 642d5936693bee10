// Stand-in for the host platform: `sync LOCAL REMOTE` runs the first sync of a settings file the frontend holds as LOCAL and the
// backend as REMOTE ('' for an empty file) and prints the strategy and what each side holds afterwards.
package launcher

import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.settings.fileBasedSync.FirstInitialSyncStrategyProvider
import com.jetbrains.thinclient.settings.fileBasedSync.FrontendFileBasedSettingsSyncService
import com.jetbrains.thinclient.settings.fileBasedSync.SettingsFileSnapshot
import java.io.PrintStream

class SyncCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    // A missing argument counts as an empty file. Kotlin encodes the text as UTF-8, and
    // String(bytes) decodes it the same way.
    val snapshot = SettingsFileSnapshot("options/editor.xml", args.getOrElse(0) { "" }.toByteArray(), args.getOrElse(1) { "" }.toByteArray())
    val (frontend, backend) = FrontendFileBasedSettingsSyncService.getInstance().initialSync(snapshot)
    // The strategy is computed again from the same snapshot after the sync has run.
    out.println("strategy: ${FirstInitialSyncStrategyProvider.getStrategy(snapshot)}; frontend holds '${String(frontend)}', backend holds '${String(backend)}'")
  }
}
