package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateEnversAnnotation
import com.intellij.jpa.jpb.model.model.CollectionTable
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.jpa.jpb.model.util.annotation.JoinTable

/**
 * The Hibernate Envers audit table of an audited entity: the entity's table name plus "_AUD"
 * (or @AuditTable's name); its key is the entity's id plus the revision, its join and collection
 * tables get the same suffix.
 */
class AuditEntity private constructor(val entity: EntityPsi) : Entity by entity {

    override fun getTable(): String? =
        StudioAnnotationUtil.getStringAttributeValue(entity.psiClass, "org.hibernate.envers.AuditTable", "value")
            ?: entity.table?.let { it + SUFFIX }

    override fun getAttributes(): List<EntityAttribute> = entity.attributes.map { audited(it) }

    override fun getAllAttributes(): List<EntityAttribute> = entity.allAttributes.map { audited(it) }

    /**
     * The audit key is the entity's id columns plus REV. getIdAttribute below still answers the
     * entity's own id, without REV.
     */
    override fun getIdAttributes(): List<EntityAttribute> = entity.idAttributes + RevAttribute(entity.psiClass.project)

    override fun getIdAttributeOrNull(): EntityAttribute? = entity.idAttributeOrNull

    override fun getIdAttribute(): EntityAttribute = entity.idAttribute

    private fun audited(attribute: EntityAttribute): EntityAttribute {
        val joinTable = attribute.getJoinTable(entity)
        val collectionTable = attribute.getCollectionTable(entity)
        // Attributes with neither a join table nor a collection table are returned unchanged. The
        // others are wrapped, and only their table names change.
        if (joinTable == JoinTable.NULL_ANNOTATION && collectionTable == null) return attribute
        // Both tables are read once here and captured, so the overrides answer them whatever owner
        // is passed.
        return object : EntityAttributeModel(attribute) {
            override fun getJoinTable(owner: Entity?): JoinTable =
                if (joinTable == JoinTable.NULL_ANNOTATION) joinTable
                else JoinTable(joinTable.name + SUFFIX, joinTable.joinColumns, joinTable.inverseJoinColumns)

            override fun getCollectionTable(owner: Entity?): CollectionTable? =
                collectionTable?.let { CollectionTable(it.name + SUFFIX, it.joinColumns) }
        }
    }

    override fun equals(other: Any?): Boolean = other is AuditEntity && other.entity == entity

    /**
     * Multiplied by 31 so an audit entity does not usually share its wrapped entity's hash. It
     * stays consistent with equals.
     */
    override fun hashCode(): Int = entity.hashCode() * 31

    override fun toString(): String = "${entity.fqn} (audit)"

    companion object {
        const val SUFFIX = "_AUD"

        /** The audit entity of an @Audited entity, else null. */
        fun getInstance(entity: EntityPsi): AuditEntity? =
            if (StudioAnnotationUtil.findAnnotation(entity.psiClass, HibernateEnversAnnotation.Audited) != null) AuditEntity(entity) else null
    }
}
