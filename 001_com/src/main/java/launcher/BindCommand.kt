// Stand-in for the host platform: `bind [FILE]` asks the registered editor-binding policies about an editor of a backend file and
// one of a file on this disk (FILE in the project, else a new one).
package launcher

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import com.jetbrains.thinclient.fs.ThinClientVirtualFile
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

class BindCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    // FILE is resolved against the project base and must exist on disk, or the !! below throws.
    // Without it, a new temp file is used.
    val local = args.firstOrNull()?.let { Path.of(project.basePath!!).resolve(it) } ?: Files.createTempFile("local", ".txt")
    // The first file stands for a backend file, the second for one on this disk.
    val files: List<VirtualFile> = listOf(ThinClientVirtualFile("Remote.txt", "text"), LocalFileSystem.getInstance().findFileByPath(local.toString())!!)
    for (file in files) {
      val editor = EditorFactory.getInstance().createEditor(FileDocumentManager.getInstance().getDocument(file)!!, project, file, false)
      // Each policy's own answer, printed next to the combined decision.
      val answers = FrontendTextControlBindingPolicy.EP_NAME.extensionList.map { "${it.javaClass.simpleName}=${it.shouldBind(editor)}" }
      out.println("${file.name}: $answers -> bound to the backend: ${FrontendTextControlBindingPolicy.shouldBind(editor)}")
    }
  }
}
