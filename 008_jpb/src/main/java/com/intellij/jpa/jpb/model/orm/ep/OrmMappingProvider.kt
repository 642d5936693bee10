/*
 * Extension point that maps ORM entities and attributes to tables, columns, schemas and types for
 * one framework. Only getTableName and findOrmAttributeForColumn lack defaults here; the other
 * methods return null or derive their result from the entity model. The companion looks up
 * registered implementations and picks the first enabled one whose framework matches.
 */
package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiType

interface OrmMappingProvider : OrmProvider {
    fun getTableName(ormEntity: OrmEntity): String?
    fun getSchemaName(ormEntity: OrmEntity): String? = null
    fun getColumnName(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?): String? = null
    fun getColumnTableName(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?): String? = null

    /**
     * Returns table and columnName that navigate to sourceEntity. may or may not be ormEntity.table
     * Example:
     * 1. MyClass { table="opa_db";
     *              embeddable:
     *                  attribute: { column="oid" } }
     *    returns: table="opa_db", columnName="oid"
     * 1. MyClass { table="item";
     *              embeddable:
     *                  attribute: { column="id2", table="item2" } }
     *    returns: table="item2", columnName="id2"
     * 1. MyClass { table="item";
     *              attr: t:MyChildClass } { joinColumn={name="parentId", ref="id"} }
     *              id: [{ column="id" }]
     *    returns: table="item", columnName="parentId"
     */
    fun getNavigationTableAndColumnNames(
        ormAttribute: OrmEntityAttribute,
        ormEntity: OrmEntity?,
        from: OrmEntity?,
        sourceEmbeddedName: String?
    ): Pair<String?, String>? {
        // A missing column name yields no pair at all, while the table may still be null; for
        // example, column "oid" with no column table gives (null, "oid").
        val columnName = getColumnName(ormAttribute, ormEntity) ?: return null
        return getColumnTableName(ormAttribute, ormEntity) to columnName
    }
    /**
     * Reads ormEntity.attributes directly, whereas getColumnAttributes goes through
     * OrmUtil.getOwnAndParentsAttributes.
     */
    fun getIdAttributes(project: Project, ormEntity: OrmEntity): List<OrmEntityAttribute> = ormEntity.attributes.filter { a -> a.isId }

    fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String): List<OrmEntityAttribute>

    fun getEntityModel(ormEntity: OrmEntity): Entity? = null
    /**
     * The default ignores dbType and drops transient attributes from both the entity and its
     * parents.
     */
    fun getColumnAttributes(project: Project, ormEntity: OrmEntity, dbType: DbType): List<OrmEntityAttribute> = OrmUtil.getOwnAndParentsAttributes(ormEntity).filter { !it.isTransient }
    /**
     * The default ignores ormEntity and uses only the attribute's declared type.
     */
    fun getAttributeTargetType(ormEntity: OrmEntity, ormAttribute: OrmEntityAttribute): Fqn = ormAttribute.typeFqn.inner
    fun getTargetEntityIdType(ormEntity: OrmEntity, ormAttribute: OrmEntityAttribute): Fqn? = null

    fun getRepoMethodParamType(entityAttrType: PsiType, entityClass: PsiClass): PsiType {
        // By default the attribute type is used as is.
        return entityAttrType
    }

    companion object {
        /**
         * Must match the name under which implementations are registered, or extensionList stays
         * empty.
         */
        private const val EP_FQN = "com.intellij.orm.ormMappingProvider"

        val EP_NAME: ExtensionPointName<OrmMappingProvider> = ExtensionPointName.create(EP_FQN)

        /**
         * Picks the first match in extension list order, or returns null when none is enabled for
         * the framework.
         */
        fun findForFramework(ormFramework: OrmFramework): OrmMappingProvider? {
            return EP_NAME.extensionList.firstOrNull { it.isEnabled && it.framework == ormFramework }
        }

        /**
         * Same search, but Kotlin's first throws NoSuchElementException when nothing matches, so
         * callers need a registered, enabled provider.
         */
        fun getForFramework(ormFramework: OrmFramework): OrmMappingProvider {
            return EP_NAME.extensionList.first { it.isEnabled && it.framework == ormFramework }
        }
    }
}
