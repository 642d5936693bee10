// Stand-in for the host platform: a cell of the UI DSL that holds a component.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

class Cell<out T : JComponent>(val component: T, internal val dialogPanel: DialogPanel = DialogPanel()) {
    /**
     * Gap and alignment are ignored here; the platform applies them to the layout.
     */
    fun gap(gap: RightGap): Cell<T> = this

    fun align(align: AlignX): Cell<T> = this

    fun applyToComponent(task: T.() -> Unit): Cell<T> {
        component.task()
        return this
    }

    /** Runs [listener] when the user changes the component's value. */
    fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
        when (val c = component) {
            is TextFieldWithBrowseButton -> c.textField.document.addDocumentListener(object : DocumentListener {
                override fun insertUpdate(e: DocumentEvent) = listener(component)
                override fun removeUpdate(e: DocumentEvent) = listener(component)
                override fun changedUpdate(e: DocumentEvent) = listener(component)
            })
            is AbstractButton -> c.addItemListener { listener(component) }
            is ComboBox<*> -> c.addActionListener { listener(component) }
        }
    }

    fun validationOnApply(validator: (T) -> ValidationInfo?): Cell<T> = apply { dialogPanel.validators.add { validator(component) } }
}
