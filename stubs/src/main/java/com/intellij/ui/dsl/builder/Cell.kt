// Stand-in for the host platform: a cell of the UI DSL that holds a component.
package com.intellij.ui.dsl.builder

import javax.swing.JComponent

class Cell<out T : JComponent>(val component: T) {
    fun applyToComponent(task: T.() -> Unit): Cell<T> {
        component.task()
        return this
    }
}
