package com.intellij.jpa.jpb.model.ui.component

import com.intellij.ide.util.DirectoryChooser
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import javax.swing.JComboBox

/**
 * A combo box of source folders.
 */
open class SourceRootComboBox(val project: Project) : JComboBox<DirectoryChooser.ItemWrapper?>() {
    /**
     * Null when nothing is selected or the item is not a wrapper.
     */
    open fun getSelectedDirectory(): PsiDirectory? = (selectedItem as? DirectoryChooser.ItemWrapper)?.directory
}
