// Stand-in for the host platform: `crumbs [OFFSET]` asks the backend (answering here) for the breadcrumbs at OFFSET of an editor bound
// to it and of one that is not, then performs a crumb's context action.
package launcher

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.document.textControlModel
import com.jetbrains.thinclient.editors.breadcrumbs.ThinClientBreadcrumbsCollector
import com.jetbrains.thinclient.fs.ThinClientVirtualFile
import java.awt.event.ActionEvent
import java.io.PrintStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class CrumbsCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    // A non-numeric OFFSET throws NumberFormatException.
    val offset = args.firstOrNull()?.toInt() ?: 0
    val collector = ThinClientBreadcrumbsCollector()
    val crumbs = Property<CrumbSession?>(null)
    val bound = EditorFactory.getInstance().createEditor(DocumentImpl("class A {}"), project, ThinClientVirtualFile("A.java", "class A {}"), false)
    // The text control model binds the editor to the backend; the crumbs property receives the
    // session.
    bound.textControlModel = TextControlModel(crumbs)
    collector.computeCrumbs(bound, offset)
    out.println("bound editor: crumbs session $offset -> ${crumbs.value}")
    // No text control model here, so the collector has nothing to ask.
    val unbound = EditorFactory.getInstance().createEditor(DocumentImpl("x"), project, null, false)
    collector.computeCrumbs(unbound, offset)
    out.println("editor without a text control: nothing asked")

    val performed = CompletableFuture<CrumbActionEvent>()
    // The handler completes the future with the event the backend receives.
    val action = CrumbAction("Copy Reference").apply { actionExecute.set { event -> performed.complete(event); Unit } }
    val crumb = ThinClientBreadcrumbsCollector.RdCrumb(project, "A", listOf(action))
    for (contextAction in collector.contextActions(crumb)) {
      // Sent with the Ctrl modifier, so the backend sees the modifier state.
      contextAction.actionPerformed(ActionEvent(bound, ActionEvent.ACTION_PERFORMED, "copy", 0L, ActionEvent.CTRL_MASK))
      // Waits up to 3 seconds; if the action never reaches the backend, get throws
      // TimeoutException.
      out.println("context action ${contextAction.getValue(javax.swing.Action.NAME)}: backend got ${performed.get(3, TimeUnit.SECONDS)}")
    }
  }
}
