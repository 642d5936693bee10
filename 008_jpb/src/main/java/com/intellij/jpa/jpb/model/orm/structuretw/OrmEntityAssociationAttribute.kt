/*
 * Lets an attribute whose type is another entity act both as that entity and as the attribute,
 * with OrmEntity members delegated to typeEntity and attribute members delegated to attribute.
 * Name, framework, validity and navigation are overridden explicitly and come from the attribute.
 */
package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

class OrmEntityAssociationAttribute(
  entity: OrmEntity,
  attribute: OrmEntityAttribute,
  val typeEntity: OrmEntity,
  fromParent: OrmEntity?,
  sourceEmbeddedName: String?
) : OrmEntityAttributeLogicalModel(entity, attribute, fromParent, sourceEmbeddedName), OrmEntity by typeEntity,
    OrmEntityAttribute by attribute {

  override val name: String = attribute.name

  override val ormFramework: OrmFramework = attribute.ormFramework

  override fun isValid() = attribute.isValid()

  override fun getNavigationElement() = attribute.navigationElement

  /**
   * Parents are matched by the target type entity, not the owning entity, so equals treats two
   * association attributes as equal only when both their type entity and attribute match.
   */
  override fun isTheSameParent(other: Any?): Boolean {
    if (this === other) return true
    return when (other) {
      is OrmEntityAssociationAttribute -> typeEntity == other.typeEntity
      else -> other == typeEntity
    }
  }
}
