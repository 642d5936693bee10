package com.intellij.jpa.jpb.model.orm.toolwindow.node

import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.ui.structure.HSection
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMember
import javax.swing.Icon

/**
 * Leaf node in the ORM tool window for one reference relation of an attribute. Whether the
 * attribute's PSI member is a class picks its order, text and icon, and referenceType picks the
 * direction shown. It has no children and claims no file or element.
 */
class ReferenceAttributeSection(myProject: Project,
                                val ormAttribute: OrmEntityAttribute,
                                private val ormEntity: OrmEntity,
                                private val referenceType: ReferenceType)
  : HSection<PsiMember>(myProject, ormAttribute.psiMemberPointer?.element), OrderSection {

  /**
   * A null pointer or a non-class member gives ATTR_ORDER (20), and a class gives CLASS_ORDER
   * (10), which groups the rows through OrderSection.
   */
  private val order: Int = if (ormAttribute.psiMemberPointer?.element is PsiClass) CLASS_ORDER else ATTR_ORDER

  override fun getOrder() = order

  override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
    return emptyList()
  }

  override fun update(presentation: PresentationData) {
    // Class rows show the attribute name. Other rows show the referenced type's class name for
    // REFERENCE_TO or the entity's name for REFERENCE_BY, so an attribute owner of type Customer
    // shows "Customer" with location ": owner".
    presentation.presentableText =
      if (order == CLASS_ORDER) ormAttribute.name
      else if (referenceType == ReferenceType.REFERENCE_TO) ormAttribute.typeFqn.inner.className
      else ormEntity.name
    if (order != CLASS_ORDER) presentation.locationString = ": ${ormAttribute.name}"
    presentation.icon = getMemberIcon()
  }

  private fun getMemberIcon(): Icon {
    // Class rows show a gutter arrow by direction, and attribute rows take their icon from
    // OrmUtil.
    return if (order == CLASS_ORDER) {
      when (referenceType) {
        ReferenceType.REFERENCE_TO -> AllIcons.Gutter.OverridingMethod
        else -> AllIcons.Gutter.OverridenMethod
      }
    } else {
      OrmUtil.getOrmReferenceAttributeIcon(ormAttribute)
    }
  }

  /**
   * Returning false here and in canRepresent means the node never matches a file or a selected
   * element.
   */
  override fun contains(file: VirtualFile): Boolean = false

  override fun canRepresent(element: Any?): Boolean = false

  enum class ReferenceType { REFERENCE_TO, REFERENCE_BY }

  companion object {
    const val CLASS_ORDER = 10
    const val ATTR_ORDER = 20
  }
}
