package com.intellij.jpa.jpb.model.ui.swing

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import java.awt.BorderLayout
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * A field with action buttons after it.
 */
open class SFieldWithActions<F : JComponent>(val field: F) : JPanel(BorderLayout()) {
    private val buttons = JPanel()

    init {
        // The field takes the remaining width in the center.
        add(field, BorderLayout.CENTER)
        // The buttons keep their preferred size on the right.
        add(buttons, BorderLayout.EAST)
    }

    fun addAction(action: FieldAction) {
        val button = JButton(action.icon)
        button.toolTipText = action.text
        button.addActionListener {
            // The event has an empty data context, so an action can't rely on any data key from
            // it.
            action.actionPerformed(AnActionEvent(DataContext { null }, Presentation(action.text), action.id))
        }
        // Buttons appear in the order the actions are added.
        buttons.add(button)
    }

    /** An action of a field: its id, text and icon. */
    abstract class FieldAction(val id: String, val text: String, val icon: Icon?) : AnAction(text)
}
