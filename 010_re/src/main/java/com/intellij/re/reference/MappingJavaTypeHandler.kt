/*
 * Lets the user pick a Java type for an entity attribute whose column is marked by a special
 * comment, then applies that choice and remembers it. actionPerformed finds the commented field
 * and reduces its column definition to a bare SQL type with extractSqlType. It then asks for a
 * Java type in a dialog and writes the resulting datatype and converter into the attribute model
 * and the source. Last, it stores the SQL-to-Java mapping in the reverse engineering config under
 * the chosen database type.
 */
package com.intellij.re.reference

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.reference.ActionReference
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.lang.java.JavaLanguage
import com.intellij.liquibase.orm.config.ReDatabaseInfo
import com.intellij.liquibase.orm.config.ReMappingType
import com.intellij.liquibase.orm.config.ReverseEngineeringConfig
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiMember
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import com.intellij.re.ReverseEngineeringGenerator
import com.intellij.re.ui.ColumnMappingJavaTypeDialog
import com.intellij.re.util.showReGroupNotification

class MappingJavaTypeHandler : EntityAttrCommentHandler() {
    /**
     * The pattern is the localized target-type message followed by an escaped pipe, so the pipe is
     * matched literally.
     */
    override fun getTextRangeFromJpabComment(commentText: CharSequence): TextRange? {
        return ActionReference.getTextRangeFromComment(commentText,
            "(${JpaModelBundle.message("defined.target.java.type")}) \\| ")
    }

    override fun actionPerformed(psiComment: PsiComment, entityClass: PsiClass) {
        var commentedField: PsiMember? = getCommentedField(entityClass, psiComment)
        val project = entityClass.project
        val isJavaLanguage = entityClass.language == JavaLanguage.INSTANCE
        // For classes not in Java, the field is first added to the class in a write command, with
        // class references shortened and the comment deleted. commentedField then points at the
        // added field.
        if (!isJavaLanguage) {
            WriteCommandAction.runWriteCommandAction(project) {
                var processedField: PsiMember? =
                    JavaCodeStyleManager.getInstance(project).shortenClassReferences(commentedField!!) as PsiMember
                processedField =
                    TemplateHelper.getInstance(entityClass)?.addFieldToClass(entityClass, processedField)
                commentedField = processedField!!
                psiComment.delete()
            }
        }
        val commentedAttr = EntityAttributePsi.getInstance(commentedField!!)
        val columnDefinition = commentedAttr.columnDefinition
        // Without a column definition there is no SQL type to map, so the user is told and nothing
        // changes.
        if (columnDefinition.isNullOrBlank()) {
            showReGroupNotification(project, JpaModelBundle.message("column.definition.not.found"))
            return
        }
        val sqlType = extractSqlType(columnDefinition)
        val dialog = ColumnMappingJavaTypeDialog(entityClass, sqlType)
        if (!dialog.showAndGet()) {
            // User has refused to change java type.
            return
        }
        val modelAttr = commentedAttr.model
        val generator = ReverseEngineeringGenerator(project, dialog.getDbType())
        val basicDatatype = generator.getBasicDatatype(dialog.javaType.canonicalText)
        modelAttr.type = basicDatatype.first
        modelAttr.converter = basicDatatype.second
        modelAttr.isReadOnly = false
        // For Java, the base-class helper writes the attribute and removes the comment. Otherwise
        // the comment is already gone, so only the attribute is committed to the field.
        if (isJavaLanguage) {
            addEntityAttributeAndDeleteComment(entityClass, modelAttr, psiComment)
        } else {
            WriteCommandAction.runWriteCommandAction(project) {
                EntityWriter.getInstance(entityClass).commitAttributeToPsi(EntityPsi.getInstance(entityClass),
                    modelAttr, commentedField!!
                )
            }
        }

        val config = ReverseEngineeringConfig.getInstance(project)
        // Gets the config entry for the chosen DBMS id, or creates and registers one on first use.
        val dbInfo = config.state.databaseInfos.find { it.dbmsId == dialog.getDbType().id } ?: run {
            val newDbInfo = ReDatabaseInfo()
            newDbInfo.dbmsId = dialog.getDbType().id
            config.state.databaseInfos.add(newDbInfo)
            newDbInfo
        }
        // Adds a mapping only when none exists for this SQL type, compared ignoring case, so an
        // earlier "VARCHAR" entry is kept.
        if (dbInfo.mappingTypes.none { sqlType.equals(it.sqlType, ignoreCase = true) }) {
            dbInfo.mappingTypes.add(
                ReMappingType().also {
                    it.sqlType = sqlType
                    // With a converter, its type class is stored; without one, the datatype's
                    // fully qualified name is stored.
                    it.javaClass = if (basicDatatype.second != null) {
                        basicDatatype.second?.typeClass?.qualifiedName
                    } else {
                        (basicDatatype.first as Datatypes.BasicDatatype).fqn
                    }
                    it.isUseColumnDefinition = true
                }
            )
        }
    }

    /**
     * "varchar(255) not null" gives "varchar" and "bigint NOT NULL" gives "bigint", while "int"
     * stays "int".
     */
    private fun extractSqlType(columnDefinition: String): String {
        val braceIndex = columnDefinition.indexOf("(")
        var leftPart = columnDefinition
        if (braceIndex != -1) {
            leftPart = columnDefinition.substring(0, braceIndex)
        }
        return leftPart.substringBeforeIgnoreCase("not null").trim()
    }

    private fun String.substringBeforeIgnoreCase(delimiter: String): String {
        var index = indexOf(delimiter, ignoreCase = true)
        return if (index == -1) this else substring(0, index)
    }
}
