package com.intellij.re.ui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.ui.JpbColor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.psi.util.ClassUtil
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTable

class JavaTypeCellRender(
    val project: Project,
    private val isAbilityToEditAssociation: Boolean
) : ColoredTableCellRenderer() {

    /**
     * Keyed by type FQN. The first answer computed for a FQN is reused later, even if the column's
     * isJavaTypeExists changes afterwards.
     */
    private val newClassMap: MutableMap<String, Boolean> = mutableMapOf()

    override fun customizeCellRenderer(
        table: JTable,
        value: Any?,
        selected: Boolean,
        hasFocus: Boolean,
        row: Int,
        column: Int
    ) {
        // For any other table, or a row with no column, the cell is left with nothing appended.
        val myTable = table as? DbColumnsTable ?: return
        val dbColumn = myTable.getDbColumn(row) ?: return
        val attrMappingType = dbColumn.attrMappingType
        if (attrMappingType == AttrMappingType.Todo) {
            append(JpaModelBundle.message("todo.java.type.render"), SimpleTextAttributes(0, JpbColor.YELLOW))
            return
        }

        val attribute = dbColumn.attribute
        val converter = attribute.converter
        // The order of checks decides the icon. A Basic column with a converter shows the
        // converter icon even if it is an id, and an embedded id falls through to the enum and id
        // checks.
        icon = when {
            attrMappingType == AttrMappingType.Basic && converter != null -> JpaIcons.Converter
            // A null mapping type counts as not an association.
            attrMappingType?.isAssociation ?: false -> when (attribute.cardinality) {
                EntityAttribute.Cardinality.ONE_TO_ONE -> JpaIcons.Relations.OneToOne
                EntityAttribute.Cardinality.ONE_TO_MANY -> JpaIcons.Relations.OneToMany
                EntityAttribute.Cardinality.MANY_TO_ONE -> JpaIcons.Relations.ManyToOne
                EntityAttribute.Cardinality.MANY_TO_MANY -> JpaIcons.Relations.ManyToMany
                else -> JpaIcons.Relationship
            }
            attribute.isEmbedded && !attribute.isId -> JpaIcons.Embeddable
            attrMappingType == AttrMappingType.Enum -> AllIcons.Nodes.Enum
            attribute.isId -> JpaIcons.AttributeId
            else -> JpaIcons.StandardBasic
        }

        val unmappedColumnsInfo: Any? = attribute.additionalProperties["unmappedColumn"]
        val javaTypeFqn = value?.toString()
        if (javaTypeFqn.isNullOrBlank()) {
            append(unmappedColumnsInfo?.toString() ?: "", SimpleTextAttributes.ERROR_ATTRIBUTES)
            return
        }

        val shortenClassName: String = extractClassName(javaTypeFqn)
        // With a converter the text reads as the short name, an arrow, then the attribute type's
        // class name, and no package is shown.
        if (converter != null) {
            append(
                shortenClassName + " -> " + attribute.type.className,
                SimpleTextAttributes.REGULAR_ATTRIBUTES
            )
        } else {
            val issues = isNewAttrModelType(javaTypeFqn, dbColumn, attribute)
            var attrModelAttributes: SimpleTextAttributes = SimpleTextAttributes.REGULAR_ATTRIBUTES
            if (issues) {
                attrModelAttributes = SimpleTextAttributes(0, JpbColor.GREEN)
            }
            append(shortenClassName, attrModelAttributes)
            // The package suffix is skipped for generic names. For association columns it is also
            // skipped unless association editing is allowed or the attribute type is not an
            // EntityModel. A null mapping type is treated the same way as an association.
            if (!shortenClassName.contains('<') && (attrMappingType?.isAssociation == false || isAbilityToEditAssociation || attribute.type !is EntityModel)) {
                append(" " + ClassUtil.extractPackageName(javaTypeFqn), SimpleTextAttributes.GRAYED_ATTRIBUTES)
            }
        }
    }

    @NlsSafe
    private fun extractClassName(fqn: String): String {
        // Example: "java.util.Map<java.lang.String,java.lang.Long>" becomes "Map<String, Long>".
        // Only the text between the first '<' and the first '>' is treated as the argument list.
        return if (fqn.contains('<') && fqn.contains('>')) {
            val classFqn = fqn.substringBefore('<')
            val genericValue = fqn.substringAfter('<').substringBefore('>')
            val shortenGenericValue = genericValue.split(',').joinToString(", ") { ClassUtil.extractClassName(it.trim()) }
            ClassUtil.extractClassName(classFqn) + "<" + shortenGenericValue + ">"
        } else {
            ClassUtil.extractClassName(fqn)
        }
    }

    /**
     * Returns false for blank types and EntityPsi types. It also returns false for Basic columns,
     * unless the column is an id whose type is an Entity. Every other case returns the cached
     * inverse of isJavaTypeExists.
     */
    private fun isNewAttrModelType(typeFqn: String, selectedColumn: DbColumnTreeNode, attribute: EntityAttributeModel): Boolean {
        val attrType = attribute.type
        return when {
            typeFqn.isBlank() -> false
            attrType is EntityPsi -> false
            selectedColumn.attrMappingType == AttrMappingType.Basic && (!attribute.isId || attrType !is Entity) -> false
            else -> newClassMap.getOrPut(typeFqn) { !selectedColumn.isJavaTypeExists }
        }
    }
}
