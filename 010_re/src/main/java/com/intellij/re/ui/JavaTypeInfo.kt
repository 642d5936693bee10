package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext
import com.intellij.liquibase.core.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.util.ClassUtil
import com.intellij.re.msg.ReBundle
import com.intellij.util.ui.ColumnInfo
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode

class JavaTypeInfo(val project: Project,
                   private val contextElement: PsiElement,
                   private val myContext: EntityAttributeContext,
                   private val isAbilityToEditAssociation: Boolean) :
  ColumnInfo<DefaultMutableTreeNode, String>(if (myContext.ormFramework == JpaOrmFramework) ReBundle.message("java.type")
  else LiquibaseResourceBundle.message("column.name.attribute.type")) {

  /**
   * Built on first use and then returned for every row.
   */
  private val cellRenderer: TableCellRenderer by lazy { JavaTypeCellRender(project, isAbilityToEditAssociation) }

  override fun valueOf(item: DefaultMutableTreeNode?): String? {
    return (item as? DbColumnTreeNode)?.javaType
  }

  override fun isCellEditable(item: DefaultMutableTreeNode?): Boolean {
    if (item !is DbColumnTreeNode) {
      return false
    }
    if (!item.isEnabled || item.attrMappingType === AttrMappingType.Todo) {
      return false
    }
    if (item.suitableParentAttribute != null) return false
    val attrType = item.attribute.type
    // A non-entity type is always editable; an EntityModel only when association editing is
    // allowed; any other Entity only when the mapping is Basic.
    return attrType !is Entity || (attrType is EntityModel && isAbilityToEditAssociation) || item.attrMappingType === AttrMappingType.Basic
  }

  override fun setValue(item: DefaultMutableTreeNode?, value: String?) {
    (item as? DbColumnTreeNode)?.javaType = value
    if (isAbilityToEditAssociation) {
      if ((item as? DbColumnTreeNode)?.attrMappingType?.isAssociation() == true) {
        (item as? DbColumnTreeNode)?.attribute?.type = if (value != null) EntityModel(ClassUtil.extractClassName(value), ClassUtil.extractPackageName(value)) else null
      }
    }
    // Only sets the LOB flag; choosing a non-LOB type later does not clear it.
    if (Datatypes.BasicDatatype.lobTypes().any() { it.isSame(value) }) (item as? DbColumnTreeNode)?.attribute?.setLob(true)
  }

  override fun getRenderer(item: DefaultMutableTreeNode?): TableCellRenderer {
    return cellRenderer
  }

  override fun getEditor(item: DefaultMutableTreeNode?): TableCellEditor? {
    return when (item) {
      // Other node types get no editor.
      !is DbColumnTreeNode -> null
      else -> JavaTypeCellEditor(item, project, myContext, contextElement)
    }
  }
}
