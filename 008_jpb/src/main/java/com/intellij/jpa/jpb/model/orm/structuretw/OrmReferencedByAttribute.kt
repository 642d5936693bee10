/*
 * Presents an attribute as the entity that references it, delegating OrmEntity to ormEntity with
 * no embedded source; name, framework, validity and navigation are taken from the attribute.
 */
package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

class OrmReferencedByAttribute(ormEntity: OrmEntity, ormAttribute: OrmEntityAttribute) :
  OrmEntityAttributeLogicalModel(ormEntity, ormAttribute, null), OrmEntity by ormEntity {

  override val name: String = attribute.name

  override val ormFramework: OrmFramework = attribute.ormFramework

  override fun isValid() = attribute.isValid()

  override fun getNavigationElement() = attribute.navigationElement
}
