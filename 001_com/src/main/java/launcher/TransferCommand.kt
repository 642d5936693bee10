// Stand-in for the host platform: `transfer [SIZE]` runs the internal file-transfer simulation with a file of SIZE bytes, then keeps the
// folder it went to as the loader's last target folder.
package launcher

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.actions.internal.FileTransferSimulationActionPerformed
import com.jetbrains.thinclient.copyPaste.RemoteFileLoaderState
import java.io.File
import java.io.PrintStream
import kotlinx.coroutines.runBlocking

class TransferCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    // Defaults to 1024 bytes. A non-numeric size throws before anything runs.
    val size = args.firstOrNull()?.toLong() ?: 1024
    val target = FileTransferSimulationApi.getInstance().targetDir
    // A folder that cannot be listed counts as empty. Files are new only if they were not there
    // before.
    val before = target.listFiles().orEmpty().toSet()
    runBlocking { FileTransferSimulationActionPerformed(size).invokeSuspend() }
    val arrived = target.listFiles().orEmpty().filter { it !in before }
    // Prints the part of the name before the first '-', so the check does not depend on the rest
    // of the file name.
    out.println("arrived in the target folder: ${arrived.map { "${it.name.substringBefore('-')} ${it.length()} bytes" }}; " +
                "source left in the temporary folder: ${arrived.any { File(System.getProperty("java.io.tmpdir"), it.name).exists() }}")
    // A fresh state, so the change count reflects only this one assignment.
    val state = RemoteFileLoaderState()
    state.lastSelectedTargetDirectory = target.path
    out.println("loader state: last target folder set: ${state.lastSelectedTargetDirectory == target.path}, changes ${state.modificationCount}")
  }
}
