/*
 * Shows source-root directories in a combo box. The list and its first selection are built in a
 * non-blocking read action on the app executor, then placed in the model on the UI thread. Until
 * that finishes, getSelectedDirectory reports the directory given at construction. A companion
 * extension narrows a root list by module.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.ide.util.DirectoryChooser
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.JavaProjectRootsUtil
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.util.concurrency.AppExecutorUtil
import java.util.function.Predicate

internal class SourceRootField(project: Project, roots: List<VirtualFile>?, val selectedPsiDirectory: PsiDirectory?) : SourceRootComboBox(project) {

    /**
     * Answers getSelectedDirectory until setRoots clears it on the UI thread; volatile so other
     * threads see the cleared value.
     */
    @Volatile
    private var tmpSelectedDirectory: PsiDirectory? = selectedPsiDirectory

    init {
        @Suppress("UNCHECKED_CAST")
        model = CollectionComboBoxModel<DirectoryChooser.ItemWrapper>() as CollectionComboBoxModel<DirectoryChooser.ItemWrapper?>
        roots?.also { setRoots(it) }
    }

    /**
     * Defaults the roots to the project's suitable destination source roots.
     */
    constructor(project: Project, selectedPsiDirectory: PsiDirectory? = null) : this(project, JavaProjectRootsUtil.getSuitableDestinationSourceRoots(project), selectedPsiDirectory)

    fun setRoots(roots: List<VirtualFile>) {
        val fileIndex = ProjectRootManager.getInstance(project).fileIndex
        // ModalityState.any() lets the UI step run even while a modal dialog is open.
        ReadAction.nonBlocking<Pair<List<DirectoryChooser.ItemWrapper?>, DirectoryChooser.ItemWrapper?>> {
            val psiManager = PsiManager.getInstance(project)
            val wrappers: List<DirectoryChooser.ItemWrapper?> = roots.asSequence()
                .filter { it.isDirectory }
                .mapNotNull {
                    psiManager.findDirectory(it)
                }.map {
                    DirectoryChooser.ItemWrapper(it, "")
                }
                // production roots first, test roots last
                .sortedBy {
                    // false sorts before true, and the sort is stable, so roots [testA, mainB,
                    // mainC] become [mainB, mainC, testA].
                    it.directory?.virtualFile?.let(fileIndex::isInTestSourceContent) == true
                }.toList()

            // Picks the first root equal to or strictly above the given directory; otherwise the
            // first root, or null if no roots remain.
            val selectedDirectoryRoot = selectedPsiDirectory?.let { directory ->
                wrappers.find {
                    it!!.directory?.let { itemDirectory ->
                        itemDirectory.virtualFile == directory.virtualFile || VfsUtil.isAncestor(itemDirectory.virtualFile, directory.virtualFile, true)
                    } == true
                }
            }

            wrappers to (selectedDirectoryRoot ?: wrappers.firstOrNull())
        }.finishOnUiThread(ModalityState.any()) {
            // Clearing this makes getSelectedDirectory fall through to the model's selection.
            tmpSelectedDirectory = null
            (model as CollectionComboBoxModel<DirectoryChooser.ItemWrapper?>).also { model ->
                model.addAll(0, it.first)
            }.selectedItem = it.second
        }.submit(AppExecutorUtil.getAppExecutorService())
    }

    override fun getSelectedDirectory(): PsiDirectory? {
        return tmpSelectedDirectory ?: super.getSelectedDirectory()
    }

    companion object {
        @JvmStatic
        fun List<VirtualFile>.filterSourceRoots(project: Project, modulePredicate: Predicate<Module>?): List<VirtualFile> {
            // A null predicate returns the list unchanged; files with no module are dropped.
            return modulePredicate?.let { predicate ->
                this.filter {
                    ModuleUtil.findModuleForFile(it, project)?.let(predicate::test) == true
                }
            } ?: this
        }
    }
}
