/*
 * Maps database table and sequence names back to the source elements of the project's JPA
 * entities, and lists the sequences and generators those entities declare. A table lookup first
 * tries an entity class found through EntitySearch and then falls back to the join and collection
 * tables reported by JpabGeneratorManager. For those tables it points at the JoinTable or
 * CollectionTable annotation when the attribute is a field carrying one, and at the attribute
 * itself otherwise. Sequence lookups walk either the table map or the project's wrapped entities,
 * reading a class-level sequence generator or the id attribute's generator settings. Table names
 * pass through a module's PhysicalNamingStrategy, and the class itself stores no results, so each
 * call recomputes from the searches.
 */
package com.intellij.jpa.jpb.model.service

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.CollectionTableAttribute
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.JoinTableAttribute
import com.intellij.jpa.jpb.model.model.SequenceGenerator
import com.intellij.jpa.jpb.model.orm.jpa.model.CustomJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.components.Service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember
import com.intellij.psi.search.GlobalSearchScope
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UField
import org.jetbrains.uast.toUElement

/**
 * Project-level service; callers get the single instance per project through getInstance in the
 * companion object.
 */
@Service(Service.Level.PROJECT)
class JpabReferenceManager(val project: Project) {
    /**
     * Both collaborators are fetched once, when the service is constructed for its project.
     */
    private val entitySearch: EntitySearch = EntitySearch.getInstance(project)
    private val ddlGeneratorManager: JpabGeneratorManager = JpabGeneratorManager.getInstance(project)

    /**
     * Pairs a sequence or generator name with the entity that declares or uses it; isGenerator is
     * passed as true only by getSequenceGeneratorsWithEntities.
     */
    data class SequenceInfo(
        val name: String,
        val entity: OrmEntity?,
        val isGenerator: Boolean = false,
    ) {
        // Lets callers pass a model Entity, which is wrapped in a CustomJpaOrmEntity; a null
        // entity stays null.
        constructor (name: String, entity: Entity?, isGenerator: Boolean = false)
                : this(name, entity?.let { CustomJpaOrmEntity(it) }, isGenerator)
    }

    /**
     * Recomputed on every read: entity tables come first, then join and collection tables are
     * added for each module, keyed by the names that module's naming strategy produces. A later
     * entry overwrites an earlier one with the same key, so a join table named like an entity
     * table replaces the entity class in the map.
     */
    val allTables: Map<String, PsiElement>
        get() {
            val result: MutableMap<String, PsiElement> = getEntityTables().toMutableMap()
            val cls = entitySearch.getEntities(
                GlobalSearchScope.allScope(project)
            )
            val entities: List<Entity> = cls.map { EntityPsi.getInstance(it) }
            for (module in ProjectUtil.getModules(project)) {
                val namingStrategy: PhysicalNamingStrategy = PhysicalNamingStrategy.getInstance(project, module)
                val jtFqn = JpaAttributeAnnotation.JoinTable.getFqn(project, module)
                val ctFqn = JpaAttributeAnnotation.CollectionTable.getFqn(project, module)

                // Join tables without an attribute are skipped; toTableName is asserted non-null,
                // so a null result from the strategy throws here.
                ddlGeneratorManager.getJoinTables(entities.map { it.fqn }, false).forEach { (tableName, info) ->
                    val attribute = info.attribute ?: return@forEach
                    val tName: String = namingStrategy.toTableName(tableName)!!
                    // The element is the annotation's source when found, else the attribute's own
                    // element; the entry is skipped only when both are null.
                    result[tName] = getReferenceToAnnotationOrAttr(jtFqn, attribute) ?: return@forEach
                }

                ddlGeneratorManager.getCollectionTables(entities).forEach { info ->
                    val attribute: EntityAttribute = info.attribute
                    val tName: String = namingStrategy.toTableName(info.tableName)!!
                    result[tName] = getReferenceToAnnotationOrAttr(ctFqn, attribute) ?: return@forEach
                }
            }
            return result
        }

    /**
     * An entity class takes precedence; only when no entity maps to the name are join and
     * collection tables searched across all entities.
     */
    fun findTableOwnerElementByTableName(tableName: String): PsiElement? {
        val entity: PsiClass? = findEntityClassByTableName(tableName)
        return if (entity != null) {
            entity
        } else {
            val entities: List<Entity> = entitySearch.getEntities(GlobalSearchScope.allScope(project)).map { EntityPsi.getInstance(it) }
            findJoinOrCollectionTableElement(tableName, entities)
        }
    }

    /**
     * Returns the entity's column attributes, or, when no entity owns the name, the attributes of
     * a join or collection table with that name.
     */
    fun getTableAttributes(tableName: String): List<EntityAttribute> {
        val entity: PsiClass? = findEntityClassByTableName(tableName)
        return if (entity != null) {
            ddlGeneratorManager.getTableAttributes(EntityPsi.getInstance(entity), null)
        } else {
            ddlGeneratorManager.getJoinOrCollectionTableAttributes(tableName, false)
        }
    }

    fun findEntityClassByTableName(tableName: String): PsiClass? =
        entitySearch.findByTableName(tableName, null, EntitySearch.SearchScope.ALL)

    /**
     * Picks the first attribute whose column matches columnName under the module's naming
     * strategy. The search stops at that match even if it has no member, so the result is then
     * null. getAttributeMember is evaluated for every attribute tried, not only the match.
     */
    fun findAttributeMember(module: Module?, tableName: String, columnName: String): PsiMember? {
        val namingStrategy: PhysicalNamingStrategy = PhysicalNamingStrategy.getInstance(project, module)
        val member: PsiMember? = getTableAttributes(tableName).findWithTransform transform@{ attr: EntityAttribute ->
            namingStrategy.compareColumn(attr.column, columnName) to getAttributeMember(attr)
        }
        return member
    }

    /**
     * Returns the mapped value of the first element whose predicate flag is true.
     */
    private fun <T, R> Iterable<T>.findWithTransform(mappingPredicate: (T) -> Pair<Boolean, R>): R? {
        // For example, with pairs (false, a), (true, b), (true, c), the result is b; with no true
        // flag the result is null.
        for (element in this) {
            val (found, mapped) = mappingPredicate(element)
            if (found) return mapped
        }
        return null
    }

    /**
     * Scans every entity class and keeps the first class found for each physical table name;
     * classes whose table name resolves to null or blank are left out.
     */
    private fun getEntityTables(): Map<String, PsiElement> {
        val result: MutableMap<String, PsiElement> = LinkedHashMap()
        entitySearch.walkEntityClasses(
            GlobalSearchScope.allScope(project)
        ) { psiClass: PsiClass ->
            val namingStrategy: PhysicalNamingStrategy = PhysicalNamingStrategy.getInstance(project, psiClass.module)
            val tblFromClass: String? = EntityUtil.getTable(psiClass, false)
            val tableName = tblFromClass?.let { namingStrategy.toTableName(it) }

            if (!tableName.isNullOrBlank() && !result.containsKey(tableName)) {
                result[tableName] = psiClass
            }
            return@walkEntityClasses true
        }
        return result
    }

    /**
     * Join tables are checked before collection tables; the annotation name is resolved in the
     * module of the entity that owns the attribute.
     */
    private fun findJoinOrCollectionTableElement(tableName: String, entities: List<Entity>): PsiElement? {
        val jt: JoinTableAttribute? = ddlGeneratorManager.findJoinTableAttribute(tableName, entities.map { it.fqn }, false)
        val jtAttr: EntityAttribute? = jt?.attribute
        if (jt != null && jtAttr != null) {
            return getReferenceToAnnotationOrAttr(JpaAttributeAnnotation.JoinTable.getFqn(project, jt.entity.module), jtAttr)
        }
        val ct: CollectionTableAttribute? = ddlGeneratorManager.findCollectionTableAttribute(tableName, entities)
        val ctAttr: EntityAttribute? = ct?.attribute
        return if (ct != null && ctAttr != null) {
            getReferenceToAnnotationOrAttr(JpaAttributeAnnotation.CollectionTable.getFqn(project, ct.entity.module), ctAttr)
        } else {
            null
        }
    }

    /**
     * Only a field yields a UField here; for any other element no annotation is looked up and the
     * attribute's element is returned.
     */
    private fun getReferenceToAnnotationOrAttr(annotationFqn: String, attribute: EntityAttribute): PsiElement? {
        val a: UAnnotation? = attribute.psiElement.toUElement(UField::class.java)?.findAnnotation(annotationFqn)
        return a?.sourcePsi ?: attribute.psiElement
    }

    /**
     * Source-backed attributes already hold their member; model attributes look theirs up in the
     * project; other kinds give null.
     */
    fun getAttributeMember(attr: EntityAttribute): PsiMember? {
        return when (attr) {
            is EntityAttributePsi -> attr.member
            is EntityAttributeModel -> attr.findMember(project)
            else -> null
        }
    }

    /**
     * Walks allTables in map order and returns on the first match. Join and collection table
     * entries resolve to their owning entity class, so one entity can be checked more than once. A
     * class-level generator matches by sequence name or generator name; otherwise the id
     * attribute's generator names are compared.
     */
    fun findSequenceBySequenceName(sequenceName: String): PsiElement? {
        allTables.forEach {
            val entityClass: PsiClass = SUastUtils.getContainingClass(it.value) ?: return@forEach
            val entity = EntityPsi.getInstance(entityClass)
            val seqGenerator = entity.sequenceGenerator
            val sequenceGeneratorFqn = JpaAttributeAnnotation.SequenceGenerator.getFqn(project, entity.module)
            val generatedFqn = JpaAttributeAnnotation.GeneratedValue.getFqn(project, entity.module)
            if (seqGenerator?.sequenceName == sequenceName
                || seqGenerator?.name == sequenceName
            ) {
                // Prefers the class's SequenceGenerator annotation and falls back to its
                // GeneratedValue annotation.
                return entityClass.getAnnotation(sequenceGeneratorFqn) ?: entityClass.getAnnotation(generatedFqn)
            } else {
                // A table whose entity has no id attribute is skipped, and the search goes on
                // with later tables.
                val idAttr = entity.idAttributeOrNull ?: return@forEach
                // Only ids using a sequence or auto strategy are considered; a non-field id
                // attribute is skipped.
                if (EntityUtil.isIdAttrWithSequenceOrAutoStrategy(idAttr, project)) {
                    val field = idAttr.psiElement.toUElement(UField::class.java) ?: return@forEach
                    if (idAttr.sequenceOrTableGeneratorName == sequenceName
                        || idAttr.generatorName == sequenceName
                    ) {
                        // The search ends here once the names match, even if the field carries
                        // neither annotation.
                        return field.findAnnotation(sequenceGeneratorFqn)?.sourcePsi
                            ?: field.findAnnotation(generatedFqn)?.sourcePsi
                    }
                }
            }
        }
        return null
    }

    /**
     * Adds the provider's default sequence name to the declared ones and sorts alphabetically.
     * Duplicates are kept; for example, declared names order_seq and hibernate_sequence in a
     * Hibernate project give hibernate_sequence twice, then order_seq.
     */
    fun getSequenceNames(): List<String> {
        val result: MutableList<String> = getSequenceGenerators().map { it.sequenceName }.toMutableList()

        if (JpaUtils.isHibernateProject(project)) {
            result.add("hibernate_sequence")
        } else if (JpaUtils.isEclipseLinkProject(project)) {
            result.add("seq_gen")
        }
        return result.sorted()
    }

    /**
     * Walks allTables, so an entity appearing under several tables can produce several identical
     * entries. When isSuitableGenerator holds, the class-level generator supplies the name, its
     * sequence name first and its generator name second. Otherwise the id attribute decides.
     */
    fun getSequenceNamesWithEntities(): List<SequenceInfo> {
        val result: MutableList<SequenceInfo> = mutableListOf()
        allTables.forEach {
            val entityClass: PsiClass = SUastUtils.getContainingClass(it.value) ?: return@forEach
            val entity = EntityPsi.getInstance(entityClass)
            val entitySeqGenerator = entity.sequenceGenerator
            if (isSuitableGenerator(entity) && entitySeqGenerator != null) {
                val entitySeqName = entitySeqGenerator.sequenceName
                val generatorName: String = entitySeqGenerator.name
                if (entitySeqName.isNotEmpty()) result.add(
                    SequenceInfo(entitySeqName, entity)
                )
                else if (generatorName.isNotEmpty()) result.add(
                    SequenceInfo(generatorName, entity)
                )
            } else {
                // An id with no generator name gets the provider default; otherwise its sequence
                // or table generator name is used, or failing that its generator name.
                val idAttr = entity.idAttributeOrNull ?: return@forEach
                if (EntityUtil.isIdAttrWithSequenceOrAutoStrategy(idAttr, project)) {
                    val attrGenName = idAttr.generatorName
                    if (attrGenName.isNullOrEmpty()) {
                        if (JpaUtils.isHibernateProject(project)) {
                            result.add(SequenceInfo("hibernate_sequence", entity))
                        } else if (JpaUtils.isEclipseLinkProject(project)) {
                            result.add(SequenceInfo("seq_gen", entity))
                        }
                    } else {
                        val attrSeqName = idAttr.sequenceOrTableGeneratorName
                        if (attrSeqName.isNullOrEmpty()) {
                            if (attrGenName.isNotEmpty()) {
                                result.add(SequenceInfo(attrGenName, entity))
                            }
                        } else {
                            result.add(SequenceInfo(attrSeqName, entity))
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Unlike the other listings, a class-level generator is taken here without the
     * isSuitableGenerator check, and only generator names are reported, never sequence names.
     */
    fun getSequenceGeneratorsWithEntities(): List<SequenceInfo> {
        val result: MutableList<SequenceInfo> = mutableListOf()
        val entities = entitySearch.getProjectWrapEntities()
        entities.forEach { entity ->
            val entitySeqGenerator = entity.sequenceGenerator
            if (entitySeqGenerator != null) {
                val entityGenName: String = entitySeqGenerator.name
                if (entityGenName.isNotEmpty()) result.add(
                    SequenceInfo(entityGenName, entity, true)
                )
            } else {
                val idAttr = entity.idAttributeOrNull ?: return@forEach
                if (EntityUtil.isIdAttrWithSequenceOrAutoStrategy(idAttr, project)) {
                    val attrSeqName = idAttr.generatorName
                    if (!attrSeqName.isNullOrEmpty())
                        result.add(SequenceInfo(attrSeqName, entity, true))
                }
            }
        }
        return result
    }

    /**
     * Builds one SequenceGenerator per entity from getProjectWrapEntities. When the sequence name
     * is empty the generator name doubles as the sequence name; for example, generator orderGen
     * with no sequence name gives SequenceGenerator(orderGen, orderGen, initialValue,
     * allocationSize).
     */
    fun getSequenceGenerators(): List<SequenceGenerator> {
        val result: MutableList<SequenceGenerator> = mutableListOf()
        val entities = entitySearch.getProjectWrapEntities()
        entities.forEach {
            val entitySeqGenerator = it.sequenceGenerator
            if (isSuitableGenerator(it) && entitySeqGenerator != null) {
                val generatorName: String = entitySeqGenerator.name
                val entitySeqName = entitySeqGenerator.sequenceName
                val initialValue = entitySeqGenerator.initialValue
                val allocationSize = entitySeqGenerator.allocationSize
                if (entitySeqName.isNotEmpty()) result.add(
                    SequenceGenerator(generatorName, entitySeqName, initialValue, allocationSize)
                )
                else result.add(
                    SequenceGenerator(generatorName, generatorName, initialValue, allocationSize)
                )
            } else {
                val idAttr = it.idAttributeOrNull ?: return@forEach
                if (EntityUtil.isIdAttrWithSequenceOrAutoStrategy(idAttr, project)) {
                    // An id attribute without a generator name contributes nothing.
                    val attrGenName = idAttr.generatorName ?: return@forEach
                    val attrSeqName = idAttr.sequenceOrTableGeneratorName
                    val initialValue = idAttr.initialValue
                    val allocationSize = idAttr.allocationSize
                    if (attrSeqName.isNullOrEmpty()) {
                        if (attrGenName.isNotEmpty()) {
                            result.add(SequenceGenerator(attrGenName, attrGenName, initialValue, allocationSize))
                        }
                    } else {
                        result.add(SequenceGenerator(attrGenName, attrSeqName, initialValue, allocationSize))
                    }
                }
            }
        }
        return result
    }

    /**
     * True only when the id uses a sequence or auto strategy, names no sequence or table generator
     * itself, and its generator name equals the class-level generator's name. For example, a class
     * generator g with an id generator g gives true; an id with no generator name compares null
     * with g and gives false.
     */
    fun isSuitableGenerator(entity: Entity): Boolean {
        val idAttr = entity.idAttributeOrNull ?: return false
        if (!EntityUtil.isIdAttrWithSequenceOrAutoStrategy(idAttr, project)) return false

        val attrGenName = idAttr.generatorName
        val attrSeqGen = idAttr.sequenceOrTableGeneratorName
        if (!attrSeqGen.isNullOrEmpty()) return false

        val entitySeqGenerator = entity.sequenceGenerator
        entitySeqGenerator?.let {
            val entityGenName = entitySeqGenerator.name
            return entityGenName == attrGenName
        }
        return false
    }

    companion object {
        /**
         * Static for Java callers; returns the project's registered service instance.
         */
        @JvmStatic
        fun getInstance(project: Project): JpabReferenceManager = project.getService(JpabReferenceManager::class.java)
    }
}
