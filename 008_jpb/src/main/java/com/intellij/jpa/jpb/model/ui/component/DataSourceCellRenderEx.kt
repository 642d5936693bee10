/*
 * Renders DataStore items in a list or combo box as coloured text with an icon.
 * customizeCellRenderer chooses the form: a bracketed placeholder for null, plain toString for
 * other stores, and for CustomDataStore either the name with a grayed URL (when no custom schema
 * is set) or db and schema labels. Padding is set first on every call, so the wider inset of
 * schema rows does not carry over to the next cell.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.util.JpaUiUtil
import com.intellij.openapi.project.Project
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.UIUtil
import java.awt.Insets
import javax.swing.JList

class DataSourceCellRenderEx(val project: Project) : ColoredListCellRenderer<DataStore>() {
    private val URL_MAX_LENGTH = 50

    override fun customizeCellRenderer(
        list: JList<out DataStore>,
        value: DataStore?,
        index: Int,
        selected: Boolean,
        hasFocus: Boolean
    ) {
        // Under the Windows 10 look and feel no side padding is added; elsewhere the list's cell
        // padding is scaled for the screen.
        val leftRightIpad = if (UIUtil.isUnderWin10LookAndFeel()) 0 else JBUIScale.scale(UIUtil.getListCellHPadding())
        ipad = JBInsets.create(1, leftRightIpad)

        if (value == null) {
            append("<${JpaModelBundle.message("database.connection.not.selected")}>")
        } else if (value !is CustomDataStore) {
            append(value.toString())
        } else {
            val customSchemaName = value.customSchemaName
            if (customSchemaName.isNullOrEmpty()) {
                customizeRdmsCellRender(value as AbstractRdbmsStore)
            } else if (index < 0) {
                append("${value.name} (")
                customizeSchemaCellRender(value, customSchemaName)
                append(")")
                icon = JpaUiUtil.getDbTypeIcon(value.dbProperties.type)
            } else {
                // Rows in the open list show a schema icon and are indented by a 32-pixel left
                // inset.
                icon = JpaIcons.Schema
                ipad = JBInsets.create(Insets(1, 32, 1, 2))
                customizeSchemaCellRender(value, customSchemaName)
            }
        }
    }

    private fun customizeSchemaCellRender(
        value: CustomDataStore,
        customSchemaName: String
    ) {
        val dbName = value.ideaDbName
        // The db label appears only for a non-blank name, giving for example "db: main, schema:
        // public".
        if (!dbName.isNullOrBlank()) {
            append("db: ")
            append(dbName, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
            append(", ")
        }
        append("schema: ")
        append(customSchemaName, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
    }

    private fun customizeRdmsCellRender(value: AbstractRdbmsStore) {
        append(value.name)

        // With no properties or URL this shows " ()". A 60-character URL is cut to its first 50
        // characters plus "...".
        var url: String = value.dbProperties?.url ?: ""
        if (url.length > URL_MAX_LENGTH) {
            url = url.substring(0, URL_MAX_LENGTH) + "..."
        }
        append(" ($url)", SimpleTextAttributes.GRAYED_ATTRIBUTES)
        icon = value.getIcon()
    }

}
