/*
 * Path text field with file lookup completion, tied to an AbstractProjectBrowseFileField so that a
 * completed file is stored through that field's absolutePath setter rather than written as raw
 * text.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.fileChooser.ex.FileLookup
import com.intellij.openapi.fileChooser.ex.FileTextFieldImpl
import com.intellij.openapi.fileChooser.ex.LocalFsFinder
import com.intellij.openapi.fileChooser.impl.FileChooserFactoryImpl
import com.intellij.openapi.project.Project
import javax.swing.JTextField

class ChangeLogFileTextField(val project: Project,
                             private val myFinder: FileLookup.Finder,
                             descriptor: FileChooserDescriptor,
                             val textField: JTextField,
                             val parentComp: AbstractProjectBrowseFileField) : FileTextFieldImpl(
        textField,
        myFinder,
        LocalFsFinder.FileChooserFilter(descriptor, true),
        FileChooserFactoryImpl.getMacroMap(),
        parentComp
) {

    /**
     * Lets the parent relativize the chosen path against its base directory and keep the full
     * path.
     */
    override fun setTextToFile(file: FileLookup.LookupFile) {
        parentComp.absolutePath = file.absolutePath
    }

    /**
     * Turns on the inherited auto-popup flag.
     */
    init {
        myAutopopup = true
    }
}
