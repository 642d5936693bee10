package com.intellij.jpa.jpb.model.ui.propertyform

import javax.swing.JComponent

/**
 * A form field: its component and whether it shows a comment line under it.
 */
open class JComponentWrapper<out C : JComponent>(val component: C, private val comment: Boolean = false) {
    /**
     * Open, so a subclass can override; the constructor flag is only the default answer.
     */
    open fun hasComment(): Boolean = comment
}
