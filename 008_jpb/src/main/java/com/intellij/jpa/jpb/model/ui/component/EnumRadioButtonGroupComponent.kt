package com.intellij.jpa.jpb.model.ui.component

import java.awt.FlowLayout
import javax.swing.ButtonGroup
import javax.swing.JPanel
import javax.swing.JRadioButton

/**
 * Radio buttons, one per enum constant; tells a listener which one is chosen.
 */
class EnumRadioButtonGroup<T : Enum<T>>(values: Array<T>, caption: (T) -> String = { it.name }) : JPanel(FlowLayout(FlowLayout.LEFT)) {
    // A LinkedHashMap keeps the buttons in the order of the values, so the getter returns the
    // first selected in that order.
    private val buttons = LinkedHashMap<T, JRadioButton>()
    var itemSelectedListener: ((T?) -> Unit)? = null

    init {
        val group = ButtonGroup()
        for (value in values) {
            val button = JRadioButton(caption(value))
            // Fires only on user action; setting selectedValue does not notify the listener.
            button.addActionListener { itemSelectedListener?.invoke(value) }
            group.add(button)
            buttons[value] = button
            add(button)
        }
    }

    var selectedValue: T?
        get() = buttons.entries.firstOrNull { it.value.isSelected }?.key
        set(value) {
            // A null or unknown value leaves the current selection unchanged, so this setter
            // cannot clear the group.
            buttons[value]?.isSelected = true
        }
}
