/*
 * Adapts a JPA model Entity to the OrmEntity view by delegating each property to the wrapped
 * entity.
 */
package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer

// todo: do something with this
class CustomJpaOrmEntity(val entity: Entity) : AbstractJpaOrmEntity() {
  override val isEmbeddable: Boolean = entity.isEmbeddable

  override val isMappedSuperclass: Boolean = entity.isMappedSuperclass

  /**
   * Falls back to the class name when the entity has no name. This value and the two flags above
   * are read once at construction, while the getters below re-read the entity and build new
   * wrappers on every access.
   */
  override val name: String = entity.name ?: entity.className

  override val classPsiPointer: SmartPsiElementPointer<PsiClass>?
    get() = entity.getPsiClass()?.let { SmartPointerManager.createPointer(it) }

  override val attributes: List<OrmEntityAttribute>
    get() = entity.attributes.map { CustomJpaOrmEntityAttribute(it) }

  override val parent: OrmEntity?
    get() = entity.parent?.let { CustomJpaOrmEntity(it) }

  override val module: Module?
    get() = entity.module

  /**
   * Equality and hashing defer to the wrapped entity, so separately built wrappers, such as
   * successive parent results, compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as CustomJpaOrmEntity
    return entity == other.entity
  }

  override fun hashCode(): Int {
    return entity.hashCode()
  }
}
