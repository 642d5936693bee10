package com.intellij.jpa.jpb.model.ui.renderer

import com.intellij.psi.util.ClassUtil
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTable

/** Shows a Java type FQN as its short name followed by its package in grey ("String java.lang"). */
class JavaTypeCellRender : ColoredTableCellRenderer() {
    override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
        val fqn = value?.toString()?.trim()
        if (fqn.isNullOrEmpty()) return
        // Generic arguments stay after the short name, so java.util.List<String> shows as
        // List<String> followed by a grey java.util.
        val raw = fqn.substringBefore('<')
        append(ClassUtil.extractClassName(raw) + fqn.removePrefix(raw), SimpleTextAttributes.REGULAR_ATTRIBUTES)
        val packageName = ClassUtil.extractPackageName(raw)
        // A type with no package, such as int, shows no grey text.
        if (packageName.isNotEmpty()) append(" $packageName", SimpleTextAttributes.GRAYED_ATTRIBUTES)
    }
}
