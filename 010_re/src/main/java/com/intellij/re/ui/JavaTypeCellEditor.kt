/*
 * Provides the Swing table cell editor for a database column's Java type, using an
 * AttributeTypeField configured from the column's tree node and attribute. The table calls
 * getTableCellEditorComponent first, which builds the field through the inner builder and stores
 * it in cellEditorComponent. stopCellEditing commits the field's document, and getCellEditorValue
 * reads the resolved type back from that document. Both of those later calls depend on the field
 * having already been created.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.HCodeFragmentFactory
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext
import com.intellij.jpa.jpb.model.ui.entity.attr.AttributeTypeField
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import java.awt.Component
import javax.swing.AbstractCellEditor
import javax.swing.JTable
import javax.swing.table.TableCellEditor

class JavaTypeCellEditor(
    val item: DbColumnTreeNode,
    val project: Project,
    val myContext: EntityAttributeContext,
    val contextElement: PsiElement,
) : AbstractCellEditor(), TableCellEditor {

    /**
     * Stays null until getTableCellEditorComponent runs, so reading the value or stopping the edit
     * before that throws a NullPointerException.
     */
    private var cellEditorComponent: AttributeTypeField? = null

    override fun getCellEditorValue(): Any {
        val document = cellEditorComponent!!.document
        val hCodeFragmentFactory = HCodeFragmentFactory.getInstance(project)
        // Returns the canonical text of the type resolved from the edited document, or an empty
        // string when no type can be resolved.
        val type = hCodeFragmentFactory.getMigrationType(document)
        return type?.canonicalText ?: ""
    }

    // MAIN CALL TO CREATE AttributeTypeField
    override fun getTableCellEditorComponent(table: JTable?, value: Any?, isSelected: Boolean, row: Int, column: Int): Component {
        // Only PsiClass and PsiDirectory contexts are accepted; any other element makes error()
        // throw IllegalStateException.
        cellEditorComponent = when (contextElement) {
            is PsiClass -> JavaTypeFieldBuilder(contextElement, value).create()
            is PsiDirectory -> JavaTypeFieldBuilder(contextElement, value).create()
            else -> error("Unsupported context element type: ${contextElement.javaClass}")
        }
        return cellEditorComponent!!
    }

    override fun stopCellEditing(): Boolean {
        // Always returns true, so this editor never refuses to stop editing.
        super.stopCellEditing()
        val psiDocumentManager = PsiDocumentManager.getInstance(project)
        val document = cellEditorComponent!!.document
        psiDocumentManager.commitDocument(document)
        return true
    }

    inner class JavaTypeFieldBuilder(contextElement: PsiElement, private val value: Any?) : AttributeTypeField.Builder(contextElement, myContext) {

        override fun getMappingType(): EntityAttribute.MappingType {
            return when (item.attrMappingType) {
                AttrMappingType.Basic -> EntityAttribute.MappingType.DATATYPE
                AttrMappingType.Collection -> EntityAttribute.MappingType.DATATYPE
                AttrMappingType.Todo -> when (item.attribute.mappingType) {
                    EntityAttribute.MappingType.DATATYPE -> EntityAttribute.MappingType.DATATYPE
                    else -> EntityAttribute.MappingType.ASSOCIATION
                }
                AttrMappingType.Enum -> EntityAttribute.MappingType.ENUM
                else -> EntityAttribute.MappingType.ASSOCIATION
            }
        }

        override fun isId(): Boolean {
            return item.attribute.isId
        }

        override fun getDefaultTypeFqn(): String {
            // The table passes the cell's current value, which is used as the starting type; a
            // null value gives an empty string.
            return value?.toString() ?: ""
        }

        override fun getBasicDatatypes(): Collection<Datatypes.BasicDatatype> {
            val attribute = item.attribute
            val attributeType = attribute.type
            // An attribute typed by an entity uses the basic type of that entity's id attribute.
            // If no basic type is found, the superclass's list is used.
            val basicDatatype = when (attributeType) {
                is Datatypes.BasicDatatype -> attributeType
                is Entity -> attributeType.idAttributeOrNull?.type as? Datatypes.BasicDatatype
                else -> null
            } ?: return super.getBasicDatatypes()
            // Temporal types take precedence over the column's own type. Unlike the final return,
            // these results get no one-element fallback, so they can be empty.
            if (attribute.temporalType == EntityAttribute.TemporalType.TIMESTAMP) {
                return findConvertibleDatatypes(Datatypes.BasicDatatype.LocalDateTime)
            }
            if (attribute.temporalType == EntityAttribute.TemporalType.TIME) {
                return findConvertibleDatatypes(Datatypes.BasicDatatype.LocalTime)
            }
            // When no convertible group contains the type, the type itself is offered alone.
            return findConvertibleDatatypes(basicDatatype).ifEmpty { listOf(basicDatatype) }
        }

        private fun findConvertibleDatatypes(datatype: Datatypes.BasicDatatype): Collection<Datatypes.BasicDatatype> {
            // The first group that contains the datatype wins. Kotlin-only types stay in the
            // result only when the context language id is "kotlin".
            for (types in DbColumnsTable.convertibleBasicDatatype) {
                if (types.contains(datatype)) {
                    return types.filter { !it.isKotlinType || myContext.language?.id == "kotlin" }
                }
            }
            return emptyList()
        }
    }
}
