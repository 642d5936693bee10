package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.JPopupMenu
import javax.swing.JTextField

/**
 * A text field that completes from a list of items; the button beside it shows the items in a popup
 * (choosing one sets the text).
 */
class TextFieldWithAutoCompletionWithPopupButton(private val project: Project) : JPanel(BorderLayout()) {
    private val textField = JTextField()
    private var items: List<String> = emptyList()

    init {
        add(textField, BorderLayout.CENTER)
        val button = JButton("\u25BE")
        button.addActionListener {
            val popup = JPopupMenu()
            // The popup is rebuilt on every click, so items set later still show up. Choosing an
            // item sets the text through the property.
            items.forEach { item -> popup.add(item).addActionListener { text = item } }
            popup.show(button, 0, button.height)
        }
        add(button, BorderLayout.EAST)
    }

    var text: String
        get() = textField.text
        set(value) {
            textField.text = value
        }

    fun setAutoCompletionItems(items: Collection<String>) {
        // Items are kept sorted, and duplicates are kept.
        this.items = items.sorted()
    }
}
