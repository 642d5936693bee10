/*
 * Shows the mapping types of one ReDatabaseInfo in an editable table with a toolbar for adding and
 * editing rows. Assigning databaseInfo first writes the current rows back into the previous info
 * through apply(), then loads the new info's list into the table model. Adding and editing both
 * open ReMappingTypeEditor. Add appends the new row only when the dialog is confirmed, while edit
 * lets the dialog change the selected object in place. Table rows reach databaseInfo only through
 * apply(), so it must run (directly or by reassigning databaseInfo) before the info's mappingTypes
 * are read.
 */
package com.intellij.re.ui.settings

import com.intellij.jpa.jpb.model.ui.renderer.JavaTypeCellRender
import com.intellij.liquibase.core.msg.LiquibaseResourceBundle
import com.intellij.liquibase.orm.config.ReDatabaseInfo
import com.intellij.liquibase.orm.config.ReMappingType
import com.intellij.openapi.actionSystem.ActionToolbarPosition
import com.intellij.openapi.project.Project
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.table.JBTable
import com.intellij.util.SmartList
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import com.intellij.util.ui.components.BorderLayoutPanel

import java.awt.BorderLayout
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

import javax.swing.JPanel

class ReDatabaseInfoPanel(val project: Project) {
    private val mappingTable: JBTable
    private val mappingTableModel: ListTableModel<ReMappingType>
    private val myPanel: BorderLayoutPanel

    var databaseInfo: ReDatabaseInfo? = null
        set(value) {
            // apply() must run while field still holds the outgoing info, so its rows are saved
            // there rather than into the incoming one; when value is null the table keeps showing
            // the old rows.
            apply()
            field = value
            value?.let { mappingTableModel.items = it.mappingTypes }
        }

    init {
        mappingTableModel = object : ListTableModel<ReMappingType>(
                arrayOf<ColumnInfo<ReMappingType, String>>(SqlTypeColumn(), JavaTypeColumn()), SmartList()) {
            fun addRow() {
                addRow(ReMappingType())
            }
        }

        mappingTable = JBTable(mappingTableModel)
        mappingTable.emptyText.text = LiquibaseResourceBundle.message("no.override.mappings")
        // Only a double click opens the editor, and it uses the currently selected row.
        mappingTable.addMouseListener(object : MouseAdapter() {
            override fun mouseClicked(e: MouseEvent?) {
                e?.let {
                    if (it.clickCount == 2) {
                        editItem()
                    }
                }
            }
        })

        // Column indexes follow the ColumnInfo array order: 0 is the SQL type column and 1 the
        // Java type column.
        mappingTable.columnModel.getColumn(0).preferredWidth = 100
        mappingTable.columnModel.getColumn(1).cellRenderer = JavaTypeCellRender()

        val tableDecoratorPanel = ToolbarDecorator.createDecorator(mappingTable)
                .setToolbarPosition(ActionToolbarPosition.TOP)
                .setEditAction { editItem() }
                .setAddAction {
                    val newMappingType = ReMappingType()
                    // Requires databaseInfo to be set; cancelling the dialog discards
                    // newMappingType and leaves the table unchanged.
                    val mappingTypeEditor = ReMappingTypeEditor(project, databaseInfo!!, newMappingType)
                    if (mappingTypeEditor.showAndGet()) {
                        mappingTableModel.addRow(newMappingType)
                    }
                }
                .disableUpAction()
                .disableDownAction()
                .createPanel()

        myPanel = BorderLayoutPanel(10, 12)

        val panel1 = JPanel(BorderLayout(10, 4))
        panel1.add(tableDecoratorPanel, BorderLayout.CENTER)

        myPanel.addToCenter(panel1)
    }

    private fun editItem() {
        val row = mappingTable.selectedRow
        // Does nothing when no row is selected (selectedRow is -1) or no info is loaded.
        if (row < 0 || databaseInfo == null) return

        val item = mappingTableModel.getItem(row)
        val mappingTypeEditor = ReMappingTypeEditor(project, databaseInfo!!, item)
        // Whatever the dialog commits goes into this same ReMappingType held by the model, so no
        // row is replaced here and the dialog's result is not checked.
        mappingTypeEditor.show()
    }

    fun apply() {
        if (databaseInfo == null) return

        // A new list is assigned, so rows added to the table afterwards reach databaseInfo only on
        // the next apply().
        databaseInfo!!.mappingTypes = mappingTableModel.items.toMutableList()
    }

    val panel: JPanel
        get() = myPanel
}
