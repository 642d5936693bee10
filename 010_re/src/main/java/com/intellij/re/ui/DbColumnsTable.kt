package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.re.msg.ReBundle
import com.intellij.ui.table.JBTable
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode

/**
 * The columns of a table with the attribute each becomes: column name, SQL type, attribute name and
 * the editable Java type ([JavaTypeInfo]).
 */
class DbColumnsTable(
    val project: Project,
    contextElement: PsiElement,
    context: EntityAttributeContext,
    isAbilityToEditAssociation: Boolean,
) : JBTable() {

    /**
     * Also serves as the fourth, Java-type column of the model below.
     */
    private val javaTypeInfo = JavaTypeInfo(project, contextElement, context, isAbilityToEditAssociation)

    /**
     * Rows are held as DefaultMutableTreeNode; the text columns show nothing for rows that are not
     * DbColumnTreeNode.
     */
    val columnsModel = ListTableModel<DefaultMutableTreeNode>(
        arrayOf<ColumnInfo<*, *>>(
            TextColumn("Column") { it.column?.name ?: "" },
            TextColumn(ReBundle.message("sql.type")) { it.column?.type?.toString() ?: "" },
            TextColumn("Attribute") { it.attribute.name ?: "" },
            javaTypeInfo,
        ),
        mutableListOf()
    )

    init {
        model = columnsModel
    }

    fun setColumns(columns: List<DbColumnTreeNode>) {
        // The rows get a copy, so later changes to the given list don't reach the table.
        columnsModel.items = columns.toMutableList()
    }

    fun getDbColumn(row: Int): DbColumnTreeNode? =
        if (row < 0 || row >= columnsModel.rowCount) null else columnsModel.getItem(row) as? DbColumnTreeNode

    override fun getCellRenderer(row: Int, column: Int): TableCellRenderer {
        // View indices are turned into model ones, so sorting or moving columns still finds the
        // right row and column info.
        val item = columnsModel.getItem(convertRowIndexToModel(row))
        @Suppress("UNCHECKED_CAST")
        val info = columnsModel.columnInfos[convertColumnIndexToModel(column)] as ColumnInfo<DefaultMutableTreeNode, *>
        // A column's own renderer wins; otherwise the table's default for the cell is used.
        return info.getRenderer(item) ?: super.getCellRenderer(row, column)
    }

    override fun getCellEditor(row: Int, column: Int): TableCellEditor {
        val item = columnsModel.getItem(convertRowIndexToModel(row))
        @Suppress("UNCHECKED_CAST")
        val info = columnsModel.columnInfos[convertColumnIndexToModel(column)] as ColumnInfo<DefaultMutableTreeNode, *>
        return info.getEditor(item) ?: super.getCellEditor(row, column)
    }

    private class TextColumn(name: String, val text: (DbColumnTreeNode) -> String) : ColumnInfo<DefaultMutableTreeNode, String>(name) {
        override fun valueOf(item: DefaultMutableTreeNode?): String? = (item as? DbColumnTreeNode)?.let(text)
    }

    /**
     * Date and LocalDateTime are in both the date-time group and the date group, and the date-time
     * group comes first.
     */
    companion object {
        /**
         * Groups of basic types a column's Java type may be changed between: a column of a type in a
         * group may take any type of that group. Checked in order; the first group holding a type
         * is the one offered for it.
         */
        @JvmField
        val convertibleBasicDatatype: List<Collection<BasicDatatype>> = listOf(
            listOf(BasicDatatype.String, BasicDatatype.Character, BasicDatatype.PChar, BasicDatatype.CharacterArray, BasicDatatype.PCharArray,
                   BasicDatatype.Clob, BasicDatatype.NClob, BasicDatatype.UUID, BasicDatatype.Url, BasicDatatype.Locale, BasicDatatype.Currency),
            listOf(BasicDatatype.Integer, BasicDatatype.PInt, BasicDatatype.Long, BasicDatatype.PLong, BasicDatatype.Short, BasicDatatype.PShort,
                   BasicDatatype.Byte, BasicDatatype.PByte, BasicDatatype.BigInteger, BasicDatatype.BigDecimal, BasicDatatype.Double,
                   BasicDatatype.PDouble, BasicDatatype.Float, BasicDatatype.PFloat, BasicDatatype.UByte, BasicDatatype.UShort,
                   BasicDatatype.UInteger, BasicDatatype.ULong),
            listOf(BasicDatatype.LocalDateTime, BasicDatatype.Instant, BasicDatatype.OffsetDateTime, BasicDatatype.ZonedDateTime,
                   BasicDatatype.Date, BasicDatatype.SqlTimestamp, BasicDatatype.Calendar),
            listOf(BasicDatatype.LocalDate, BasicDatatype.SqlDate, BasicDatatype.Date, BasicDatatype.LocalDateTime),
            listOf(BasicDatatype.LocalTime, BasicDatatype.OffsetTime, BasicDatatype.SqlTime),
            listOf(BasicDatatype.Boolean, BasicDatatype.PBoolean),
            listOf(BasicDatatype.PByteArray, BasicDatatype.ByteArray, BasicDatatype.Blob),
            listOf(BasicDatatype.Duration),
        )
    }
}
