/*
 * Provides a text field with a browse action for choosing an XML file from the first project
 * module's resource and source roots. The field's current text is used to preselect a file in the
 * chooser. The chosen file's path, relative to that module's first content root, is written back
 * into the same field. setText and getText read and write the inner JTextField directly, which
 * lets the component serve as a TextAccessor.
 */
package com.intellij.jpa.jpb.model.ui.swing

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.TextAccessor
import javax.swing.JTextField
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes
import org.jetbrains.jps.model.java.JavaResourceRootType

open class JpbSelectFileField(val project: Project) : SFieldWithActions<JTextField>(JTextField()), TextAccessor {
    init {
        // The action is handed this component's own JTextField, so choosing a file rewrites the
        // text that getText later returns.
        addAction(ChooseFileActionListener(field, project))
    }

    class ChooseFileActionListener(val field: JTextField, val project: Project) :
        SFieldWithActions.FieldAction(
            "ChooseFileActionListener",
            JpaModelBundle.message("action.browse.text"),
            AllIcons.General.OpenDiskHover
        ) {
        override fun actionPerformed(e: AnActionEvent) {
            // Only the project's first module is consulted; with no modules the action returns
            // without opening a chooser.
            val module = ModuleManager.getInstance(project).modules.firstOrNull() ?: return
            val rootManager = ModuleRootManager.getInstance(module)
            val roots = mutableListOf<VirtualFile>()
            // Resource roots are added before source roots, so a relative path present in both is
            // preselected from the resource root.
            roots.addAll(rootManager.getSourceRoots(JavaResourceRootType.RESOURCE))
            roots.addAll(rootManager.getSourceRoots(JavaModuleSourceRootTypes.SOURCES))

            val pathValue = field.text.trim()
            val chooserDescriptor =
                FileChooserDescriptorFactory.createSingleFileDescriptor("xml").withRoots(roots).withTreeRootVisible(true)
            chooserDescriptor.isForcedToUseIdeaFileChooser = true
            var currentSelectedFile: VirtualFile? = null
            if (pathValue.isNotEmpty()) {
                // Preselect the first root that contains the current path
                for (rootFile in roots) {
                    // For example, with text "a/b.xml" and roots R1 then R2, R1/a/b.xml is tried
                    // first and R2/a/b.xml only if that is absent; if neither exists, nothing is
                    // preselected.
                    currentSelectedFile = rootFile.findFileByRelativePath(pathValue)
                    if (currentSelectedFile != null) {
                        break
                    }
                }
            }
            // A cancelled chooser yields null, so the field keeps its previous text.
            FileChooser.chooseFile(chooserDescriptor, project, currentSelectedFile)?.run {
                val rootFile = rootManager.contentRoots.firstOrNull()
                if (rootFile != null) {
                    // The path is taken relative to the first content root rather than the chooser
                    // roots; a file outside that content root produces null and clears the field
                    // to empty.
                    field.text = VfsUtilCore.getRelativePath(this, rootFile) ?: ""
                }
            }
        }

    }

    override fun setText(text: String?) {
        field.text = text
    }

    override fun getText(): String {
        return field.text
    }
}
