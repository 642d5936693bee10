// Stand-in for the host platform: a data-source field with a refresh button beside it (the button runs the refresh).
package com.intellij.liquibase.orm.gui

import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel

object RefreshableDataSourceField {
  /** The field's combo box with a refresh button on its right that runs [refresh]. */
  fun wrapToRefreshableIfNeeded(field: DataSourceField, refresh: () -> Unit): JComponent {
    val panel = JPanel(BorderLayout())
    panel.add(field.field, BorderLayout.CENTER)
    val button = JButton("Refresh")
    button.name = "refresh"
    button.addActionListener { refresh() }
    panel.add(button, BorderLayout.EAST)
    return panel
  }
}
