/*
 * A project view pane that refreshes its whole tree when a StructureViewUpdateTrigger message
 * arrives on the project's message bus. Event-based updates go through a merging queue with a 300
 * ms span, so a burst of file events leads to one full refresh. Callback updates bypass the queue
 * and run the callback once the refresh is done. Tree nodes are sorted by OrderSection order
 * first, then alphabetically. Selection data (navigatable, PSI element, virtual files) and a
 * delete provider are published to actions through uiDataSnapshot.
 */
package com.intellij.jpa.jpb.model.ui.structure

import com.intellij.history.LocalHistory
import com.intellij.ide.DeleteProvider
import com.intellij.ide.IdeBundle
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ProjectViewPane
import com.intellij.ide.util.DeleteHandler
import com.intellij.ide.util.treeView.AlphaComparator
import com.intellij.ide.util.treeView.NodeDescriptor
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.PsiElementNavigatable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.newvfs.events.VFileEvent
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiUtilCore
import com.intellij.ui.treeStructure.ProjectViewUpdateCause
import com.intellij.util.ui.tree.TreeUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update

import one.util.streamex.StreamEx

open class HProjectViewPane(project: Project) : ProjectViewPane(project) {

    /**
     * Lazy, so the queue is built on first use; it is disposed together with this pane, its parent
     * disposable.
     */
    private val updateQueue: MergingUpdateQueue by lazy {
        var canonicalName = javaClass.canonicalName
        // Anonymous or local subclasses have no canonical name, so the superclass name is used as
        // the queue name.
        if (canonicalName == null) {
            canonicalName = javaClass.superclass.canonicalName!!
        }

        MergingUpdateQueue(canonicalName, 300, true, null, this)
    }

    private val updateTrigger = object : StructureViewUpdateTrigger {
        override fun update(events: List<VFileEvent>) {
            updateFromRoot(events)
        }

        override fun updateWithCallback(callback: () -> Unit) {
            updateFromRoot(true, ProjectViewUpdateCause.PLUGIN_JAVAEE).doWhenDone { callback() }
        }

    }

    init {
        // The connection is tied to this pane's lifetime, so the subscription ends when the pane
        // is disposed.
        project.messageBus.connect(this).subscribe(StructureViewUpdateTrigger.TOPIC, updateTrigger)
    }

    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = MyDeletePSIElementProvider()
        // The selection is captured now, so the lazy providers below read this snapshot rather
        // than the tree's state when they are evaluated later.
        val selection = selectedUserObjects
        sink.lazy<Navigatable>(CommonDataKeys.NAVIGATABLE) {
            val psi = getSelectedPsiElement(selection)
            // Elements that are no longer valid, or that have no containing file, yield no
            // navigatable.
            if (psi != null && psi.isValid && psi.containingFile != null) {
                PsiElementNavigatable(psi)
            }
            else {
                null
            }
        }
        sink.lazy(CommonDataKeys.VIRTUAL_FILE) { getSelectedFile(selection) }
        sink.lazy(CommonDataKeys.PSI_ELEMENT) { getSelectedPsiElement(selection) }
        sink.lazy(CommonDataKeys.VIRTUAL_FILE_ARRAY) { getSelectedFiles(selection) }
    }

    override fun createComparator(): Comparator<NodeDescriptor<*>> {
        return StructureTreeComparator()
    }

    private class StructureTreeComparator : Comparator<NodeDescriptor<*>> {

        override fun compare(o1: NodeDescriptor<*>, o2: NodeDescriptor<*>): Int {
            // For two OrderSection nodes the lower order sorts first, for example order 1 before
            // order 2 whatever their names. Equal orders, or any pair that includes a
            // non-OrderSection node, fall through to alphabetical comparison.
            if (o1 is OrderSection && o2 is OrderSection) {
                val orderCompare = o1.order.compareTo(o2.order)
                if (orderCompare != 0) {
                    return orderCompare
                }
            }

            return AlphaComparator.getInstance().compare(o1, o2)
        }

    }

    protected open fun getSelectedPsiElement(selection: Array<Any?>): PsiElement? {
        // Only the first selected object counts; anything that is not a PsiElement gives null.
        val o = selection.firstOrNull()
        return (o as? PsiElement)
    }

    private fun getSelectedFile(selection: Array<Any?>): VirtualFile? {
        val selectedElement = selection.firstOrNull()
        return getVirtualFile(selectedElement)
    }

    protected fun getVirtualFile(psiElement: PsiElement): VirtualFile? {
        // A directory has no containing file, so its own virtual file is returned.
        if (psiElement is PsiDirectory) {
            return psiElement.virtualFile
        }

        val file: VirtualFile? = try {
            val containingFile = psiElement.containingFile
            containingFile?.virtualFile
        } catch (e: Exception) {
            null
        }

        return file
    }

    protected fun getVirtualFile(selectedElement: Any?): VirtualFile? {
        if (selectedElement is VirtualFile) {
            return selectedElement
        }
        return if (selectedElement is PsiElement) {
            getVirtualFile(selectedElement)
        }
        else null
    }

    private fun getSelectedFiles(selection: Array<Any?>): Array<VirtualFile> {
        // Selected objects that are neither virtual files nor PSI elements with a file are
        // dropped, so the array may be shorter than the selection.
        return selection.mapNotNull { getVirtualFile(it) }.toTypedArray()
    }

    protected fun getSelectedProjectNode(): ProjectViewNode<*>? {
        val selectedPath = selectedPath ?: return null
        val userObject = TreeUtil.getUserObject(selectedPath.lastPathComponent)
        return if (userObject is ProjectViewNode<*>) {
            userObject
        }
        else null
    }

    private fun getSelectedPsiElements(): List<PsiElement> {
        val selectedUserObjects = selectedUserObjects
        // Keeps only PsiElement objects and replaces each one with its navigation element, so
        // deletion acts on the source element.
        return StreamEx.of(*selectedUserObjects)
            .select(PsiElement::class.java)
            .map { it!!.navigationElement }
            .toList()
    }

    protected open fun updateFromRoot(events: List<VFileEvent>) {
        // Each MyUpdate has the same identity, "update", so the queue merges pending instances and
        // runs one per burst. The events of replaced updates are not combined.
        updateQueue.queue(MyUpdate(events))
    }

    /**
     * The events are not used; every queued update does a full refresh from the root and logs how
     * long it took.
     */
    protected open fun doEnqueuedUpdate(events: List<VFileEvent>) {
        val start = System.currentTimeMillis()
        updateFromRoot(true, ProjectViewUpdateCause.PLUGIN_JAVAEE)
        log.debug("[perf] ${this::class.simpleName}#updateFromRoot. Time: ", (System.currentTimeMillis() - start), " ms")
    }

    private inner class MyUpdate(private val events: List<VFileEvent>) : Update("update") {

        override fun run() {
            doEnqueuedUpdate(events)
        }
    }

    protected open fun canDelete(dataContext: DataContext): Boolean {
        val selectedElements = getSelectedPsiElements()
        return DeleteHandler.shouldEnableDeleteAction(selectedElements.toTypedArray())
    }

    private inner class MyDeletePSIElementProvider : DeleteProvider {

        override fun getActionUpdateThread() = ActionUpdateThread.EDT

        override fun deleteElement(dataContext: DataContext) {
            val validElements: MutableList<PsiElement> = ArrayList()
            // Elements that became invalid after selection are skipped before deletion.
            for (psiElement in getSelectedPsiElements()) {
                if (psiElement.isValid) {
                    validElements.add(psiElement)
                }
            }

            val elements = PsiUtilCore.toPsiElementArray(validElements)
            // Groups the deletion into a single local history action; finish runs in finally so
            // the action is closed even if the deletion throws.
            val a = LocalHistory.getInstance().startAction(IdeBundle.message("progress.deleting"))
            try {
                DeleteHandler.deletePsiElement(elements, myProject)
            }
            finally {
                a.finish()
            }
        }

        override fun canDeleteElement(dataContext: DataContext): Boolean {
            // Delegates to the overridable canDelete, so subclasses can change when deletion is
            // enabled without replacing this provider.
            return canDelete(dataContext)
        }

    }


    companion object {
        private val log = Logger.getInstance(HProjectViewPane::class.java)
    }

}
