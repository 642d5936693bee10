/*
 * Text field with a browse button that shows a file path relative to a base directory while
 * keeping the full path in absolutePath. The base is the module's non-generated directory when a
 * module is set, otherwise the guessed project directory. When a module is given, a comment label
 * under the field shows its name. Choosing a file from another module switches the module and
 * refreshes that label. Chosen files are passed to listeners added through addFileChosenListener,
 * and createFileTextField builds a completing text field that writes back through the same setter.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.CommonBundle
import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.core.util.FileUtils
import com.intellij.openapi.Disposable
import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.fileChooser.ex.LocalFsFinder
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.ui.TextBrowseFolderListener
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.io.NioPathUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.dsl.builder.components.DslLabel
import com.intellij.ui.dsl.builder.components.DslLabelType
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.nio.file.Path
import java.util.function.Consumer
import javax.swing.Icon

abstract class AbstractProjectBrowseFileField(val myProject: Project,
                                              var module: Module?,
                                              private val chooserChangeLogDescriptor: FileChooserDescriptor) :
        TextFieldWithBrowseButton() {


    inner class ChangeLogBrowseFolderListener(chooserChangeLogDescriptor: FileChooserDescriptor) :
            TextBrowseFolderListener(chooserChangeLogDescriptor, myProject) {

        override fun chosenFileToResultingText(chosenFile: VirtualFile): String {
            return chosenFile.presentableUrl
        }


        /**
         * Opens the chooser at the file the field names by resolving its text to an absolute path
         * first; null when the path can't be parsed or no file exists there.
         */
        override fun getInitialFile(): VirtualFile? {
            val fieldText = absolutePath ?: return null
            val nioPath = NioPathUtil.toNioPathOrNull(fieldText) ?: return null
            return VfsUtil.findFile(nioPath, false)
        }

        /**
         * The module is updated before absolutePath is set, so the setter relativizes against the
         * new module's base directory.
         */
        override fun onFileChosen(chosenFile: VirtualFile) {
            super.onFileChosen(chosenFile)
            // Only a field that already has a module follows the chosen file; a null module stays
            // null.
            if (module != null) {
                val newModule = ModuleUtil.findModuleForFile(chosenFile, myProject)
                if (newModule != null && newModule != module) {
                    module = newModule
                    updateModuleName()
                }
            }

            absolutePath = chosenFile.canonicalPath
            listeners.forEach { it.accept(chosenFile) }
        }
    }


    private val listeners = mutableListOf<Consumer<VirtualFile>>()
    /**
     * Declared above the init block so it is already built when init adds it.
     */
    private val moduleLabel = DslLabel(DslLabelType.COMMENT).also {
        it.border = JBUI.Borders.emptyLeft(5)
    }

    init {
        if (module != null) {
            add(moduleLabel, BorderLayout.SOUTH)
            updateModuleName()
        }
        safelyInit()
    }

    /**
     * True while a module is set; init adds the module label only when one was given.
     */
    fun hasComment(): Boolean {
        return module != null
    }

    private fun updateModuleName() {
        module?.name?.also {
            moduleLabel.text = CommonBundle.message("label.module") + ": " + it
        }
    }

    private fun safelyInit() {
        addBrowseFolderListener(ChangeLogBrowseFolderListener(chooserChangeLogDescriptor))
        buttonIcon = AllIcons.General.OpenDiskHover
    }


    protected open fun getDefaultIcon(): Icon = AllIcons.General.OpenDiskHover

    protected open fun installPathCompletion(fileChooserDescriptor: FileChooserDescriptor?) {
    }

    protected open fun installPathCompletion(fileChooserDescriptor: FileChooserDescriptor?, parent: Disposable?) {
    }

    fun addFileChosenListener(listener: Consumer<VirtualFile>) {
        listeners.add(listener)
    }

    /**
     * Completion is rooted at the guessed project directory, not at the module directory used by
     * absolutePath.
     */
    fun createFileTextField(): ChangeLogFileTextField {
        val finder = LocalFsFinder()
        finder.withBaseDir(NioPathUtil.toNioPathOrNull(ProjectUtil.guessProjectDir(myProject)?.path ?: ""))
        return ChangeLogFileTextField(myProject, finder, chooserChangeLogDescriptor, textField, this)
    }

    /**
     * The getter returns the stored path when the text is non-empty and a prefix of it. Otherwise
     * it resolves the text against the base, e.g. base /p and text db/a.xml give /p/db/a.xml, and
     * falls back to the raw text when there is no base or the path can't be parsed.
     */
    var absolutePath: String? = null
        get() {
            val relativePath = textField.text
            if (relativePath.isNotEmpty()) {
                if (field != null && field!!.startsWith(relativePath)) {
                    return field
                }
            }
            val baseDir = (module?.let { FileUtils.guessModuleNotGeneratedDir(it) }
                    ?: ProjectUtil.guessProjectDir(myProject))
            val rootPath = baseDir?.path ?: return relativePath
            val resolve = NioPathUtil.toNioPathOrNull(rootPath)?.resolve(relativePath)
                    ?: return relativePath
            return NioPathUtil.toCanonicalPath(resolve) ?: relativePath
        }
        set(value) {
            val baseDir = (module?.let { FileUtils.guessModuleNotGeneratedDir(it) }
                    ?: ProjectUtil.guessProjectDir(myProject))
            val haveRootPath = baseDir?.path
            val haveRoot = haveRootPath?.let { NioPathUtil.toNioPathOrNull(it) }
            val haveAbsolute = value?.let { NioPathUtil.toNioPathOrNull(it) }
            // Absolute paths under a known base are shown relative, e.g. base /p and value
            // /p/db/a.xml show db/a.xml; null shows empty text, and relative or unparseable values
            // are shown as given.
            text = if (value == null || haveRoot == null || haveAbsolute == null || !haveAbsolute.isAbsolute) {
                value ?: ""
            } else {
                val relative: Path = haveRoot.relativize(haveAbsolute)
                NioPathUtil.toCanonicalPath(relative)
            }
            // The full value is kept so the getter can return it while the text still matches.
            field = value
        }
}
