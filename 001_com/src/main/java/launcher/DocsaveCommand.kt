// Stand-in for the host platform: `docsave [NAME] [TEXT]` edits the document of a backend file, then delivers the backend's
// save event to the registered remote-topic listeners; a plain in-memory file gets the same event.
package launcher

import com.intellij.ide.ActivityTracker
import com.intellij.ide.vfs.rpcId
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.split.document.AFTER_DOCUMENT_SAVED
import com.intellij.platform.split.document.DocumentSaveEvent
import com.intellij.testFramework.LightVirtualFile
import com.jetbrains.thinclient.fs.ThinClientVirtualFile
import java.io.PrintStream

class DocsaveCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    val name = args.getOrElse(0) { "Sample.txt" }
    val text = args.getOrElse(1) { "text" }
    save(ThinClientVirtualFile(name, text), out)
    // The prefix keeps the plain file's name apart from the backend file's.
    save(LightVirtualFile("plain-$name", text), out)
  }

  private fun save(file: VirtualFile, out: PrintStream) {
    val manager = FileDocumentManager.getInstance()
    val document = manager.getDocument(file)!!
    // Editing first makes the file modified, so the save event has something to clear.
    document.insertString(document.textLength, " (edited)")
    // Read before the event, so the increase it causes can be printed.
    val activity = ActivityTracker.getInstance().count
    out.println("${file.name} (${file.javaClass.simpleName}): modified before the save event: ${manager.isFileModified(file)}")
    // Both files get the same event, which shows how a backend file and a plain one each react.
    AFTER_DOCUMENT_SAVED.send(DocumentSaveEvent(file.rpcId()))
    out.println("${file.name}: modified after it: ${manager.isFileModified(file)}, editor mark: ${file.getUserData(FileDocumentManagerImpl.MODIFIED)}, " +
                "activity count +${ActivityTracker.getInstance().count - activity}")
  }
}
