/*
 * Holds the ORM entity and attributes found for a table, and offers the older Entity and
 * EntityAttribute view by converting through OrmUtil on every read. The secondary constructor
 * wraps old-style values in CustomJpaOrmEntity and CustomJpaOrmEntityAttribute, so both forms end
 * up in the same two fields.
 */
package com.intellij.jpa.jpb.model.reference

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.orm.jpa.model.CustomJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.jpa.model.CustomJpaOrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.util.OrmUtil
import org.jetbrains.annotations.ApiStatus

class TableAttributesInfo(
  val ormEntity: OrmEntity?,
  val ormAttributes: List<OrmEntityAttribute>
) {

  @get:ApiStatus.ScheduledForRemoval
  @Deprecated("use ormEntity")
  val entity: Entity?
    get() = ormEntity?.let { OrmUtil.getEntityByOrmEntity(it) }

  /**
   * Recomputed on each access, and attributes OrmUtil cannot map are dropped, so this list can be
   * shorter than ormAttributes.
   */
  @Deprecated("use ormAttributes")
  val attributes: List<EntityAttribute>
    get() = ormAttributes.mapNotNull { OrmUtil.getEntityAttributeByOrmEntityAttributes(it) }

  @Deprecated("use main constructor")
  constructor(entity: Entity?, attributes: List<EntityAttribute>) : this(
    entity?.let { CustomJpaOrmEntity(it) },
    attributes.map { CustomJpaOrmEntityAttribute(it) }
  )
}
