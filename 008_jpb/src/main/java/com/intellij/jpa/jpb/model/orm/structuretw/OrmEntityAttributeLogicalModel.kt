/*
 * Logical structure node for one attribute of an ORM entity, optionally reached through an
 * embedded owner given by from and sourceEmbeddedName. Validity and navigation come from the
 * attribute. equals asks the overridable isTheSameParent first and then compares attributes, while
 * hashCode uses only the attribute, so it stays consistent whatever parent rule a subclass adds.
 */
package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.ide.structureView.logical.model.ExtendedLogicalObject
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiTarget
import com.intellij.psi.util.PropertyUtil

open class OrmEntityAttributeLogicalModel(
  val entity: OrmEntity,
  val attribute: OrmEntityAttribute,
  val from: OrmEntity?,
  val sourceEmbeddedName: String? = null,
  val isFromEmbeddedId: Boolean = false
) : PsiTarget, ExtendedLogicalObject {

  override fun isValid() = attribute.isValid()

  override fun getNavigationElement() = attribute.navigationElement

  open fun isTheSameParent(other: Any?): Boolean {
    if (this === other) return true
    return when (other) {
      is OrmEntityAttributeLogicalModel -> entity == other.entity
      else -> other == entity
    }
  }

  override fun canRepresentPsiElement(psiElement: PsiElement): Boolean {
    if (navigationElement == psiElement) {
      return true
    }
    // An element other than the attribute's own can match only on this embedded path, when it
    // names the same property as sourceEmbeddedName.
    if (sourceEmbeddedName != null && from != null) {
      val attributeName = when (psiElement) {
        is PsiField -> psiElement.name
        is PsiMethod -> {
          val name = psiElement.name
          // only getters and setters are mapped back to their property field
          if (name.length > 3 && (name.startsWith("get") || name.startsWith("set"))) {
            PropertyUtil.findPropertyFieldByMember(psiElement)?.name
          }
          else return false
        }
        else -> return false
      }
      return sourceEmbeddedName == attributeName
    }
    return false
  }

  override fun isTargetToExternalElement() = true

  override fun equals(other: Any?): Boolean {
    // The virtual isTheSameParent runs first, so a subclass decides which parent counts, such as
    // the type entity for association attributes.
    if (!isTheSameParent(other)) return false
    if (other !is OrmEntityAttributeLogicalModel) return false
    return attribute == other.attribute
  }

  /**
   * Hashing only the attribute keeps objects that are equal under any parent rule in the same
   * bucket.
   */
  override fun hashCode() = attribute.hashCode()
}
