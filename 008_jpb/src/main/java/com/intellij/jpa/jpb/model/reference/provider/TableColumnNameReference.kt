/*
 * Resolves and completes a table column name written in an attribute value, looking columns up
 * through JpabReferenceManager by table name and module. Resolving fails quietly to null.
 * Completion turns each attribute that has a column into a lookup item named by the physical
 * naming strategy. Subclasses can narrow those items through filterColumnName.
 */
package com.intellij.jpa.jpb.model.reference.provider

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.complition.ClassPropertyCompletionHelper
import com.intellij.jpa.jpb.model.complition.JpbLookupElements
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle.message
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.service.JpabReferenceManager
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

open class TableColumnNameReference(
  val tableName: String,
  val columnName: String?,
  attributeValue: PsiElement,
  textRange: TextRange = ElementManipulators.getValueTextRange(attributeValue)
) : PsiReferenceBase<PsiElement>(attributeValue, textRange), EmptyResolveMessageProvider {

  val project: Project = attributeValue.project
  private val referenceManager = JpabReferenceManager.getInstance(project)

  override fun resolve(): PsiElement? {
    // A null or blank column name and any exception from the lookup both give null, leaving the
    // reference unresolved.
    return try {
      if (columnName.isNullOrBlank()) return null
      referenceManager.findAttributeMember(element.module, tableName, columnName)
    } catch (e: Exception) {
      null
    }
  }

  override fun getVariants(): Array<Any> {
    val tableAttributes = try {
      referenceManager.getTableAttributes(tableName)
    } catch (e: Exception) {
      // ControlFlowException is rethrown so platform control-flow signals pass through; any other
      // failure just yields no variants.
      if (e is ControlFlowException) throw e
      return arrayOf()
    }

    val variants = mutableListOf<LookupElement>()
    val namingStrategy = PhysicalNamingStrategy.getInstance(project, element.module)

    tableAttributes.forEach { attr ->
      val column = attr.column
      if (column.isNullOrBlank()) {
        return@forEach
      }

      // The strategy maps the attribute's column to its physical name; a null result here throws.
      val attrColumn: String = namingStrategy.toColumnName(column)!!
      if (!filterColumnName(attrColumn)) {
        return@forEach
      }

      val member = referenceManager.getAttributeMember(attr)
      // The type text comes from the attribute's member when one is found, otherwise "<unknown
      // type>"; matching ignores case.
      variants.add(
        JpbLookupElements.element(attrColumn, member?.let { ClassPropertyCompletionHelper.getFieldType(it)!! }
          ?: "<unknown type>")
          .withPsiElement(attr.psiElement)
          .withIcon(AllIcons.Javaee.PersistenceEntity)
          .withCaseSensitivity(false)
      )
    }

    return variants.toTypedArray<Any>()
  }

  /**
   * Keeps every column by default; subclasses override it to exclude names.
   */
  protected open fun filterColumnName(columnName: String): Boolean = true

  override fun getUnresolvedMessagePattern(): String {
    return message("inspection.message.unknown.column", columnName)
  }

  /**
   * Soft, so the platform does not flag it as an error when it fails to resolve.
   */
  override fun isSoft(): Boolean {
    return true
  }
}
