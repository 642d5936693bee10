/*
 * Links ORM frameworks, their PSI entity classes, persistence units and configured data stores for
 * IDE actions and the ORM tool window. Most lookups pick a per-framework extension (OrmSearcher,
 * OrmUnitsProvider, OrmMappingProvider) from the framework of the entity or unit. They then
 * resolve PSI through smart pointers and return null when a pointer no longer resolves. Each
 * class's data store association is cached on the class and recomputed after any PSI change. The
 * object also chooses icons for frameworks and attributes, and its two nested classes wrap plain
 * classes and fields as lightweight entity models.
 */
package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.jpa.model.CustomJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.jpa.model.CustomJpaOrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmModifiableUnit
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.structure.OrmStructurePanel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.readAction
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.PackageScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import javax.swing.Icon

object OrmUtil {
    fun getActiveOrmContentPanel(project: Project): OrmStructurePanel? {
        val toolWindow = ToolWindowManager.getInstance(project).getToolWindow("ORM")
        // Only the first content of the "ORM" tool window is checked; the result is null if the
        // window is absent, has no content, or that content is not an OrmStructurePanel.
        return toolWindow?.contentManager?.getContent(0)?.component as? OrmStructurePanel
    }

    fun isOrmFrameworkCompatibleWithDataStore(ormFramework: OrmFramework, dataStore: AbstractRdbmsStore): Boolean {
        // An empty supportedDbTypes collection means the framework accepts every database type.
        return ormFramework.supportedDbTypes.isEmpty() || ormFramework.supportedDbTypes.contains(dataStore.dbProperties.type)
    }

    fun getAssociatedDataStore(project: Project, ormUnit: OrmUnit): AbstractRdbmsStore? {
        // Null when the framework's searcher finds no data source id; a found id can still miss in
        // the loader and yield null.
        val dataSourceId = OrmSearcher.getForFramework(ormUnit.ormFramework).findAssociatedDataSourceId(ormUnit) ?: return null
        return DataSourceLoader.getInstance(project).findDataStoreById(dataSourceId)
    }

    fun getAssociatedDataStore(psiClass: PsiClass, ormFramework: OrmFramework): AbstractRdbmsStore? {
        // Null when the class is not an entity of the given framework.
        return getOrmEntityForPsiClass(ormFramework, psiClass)?.let { getAssociatedDataStore(it) }
    }

    fun getAssociatedDataStore(ormEntity: OrmEntity): AbstractRdbmsStore? {
        // A missing or stale class pointer gives null before anything is cached.
        val psiClass = ormEntity.classPsiPointer?.element as? PsiClass ?: return null

        // The value is cached on the PSI class and dropped on any PSI modification; the early
        // returns inside the loop build their result with the same dependency.
        return CachedValuesManager.getCachedValue(psiClass) {
            val project = psiClass.project
            val dataSourceId = OrmSearcher.getForFramework(ormEntity.ormFramework).findAssociatedDataSourceId(ormEntity)
            val result = DataSourceLoader.getInstance(project).let {
                if (dataSourceId == null) {
                    // With no explicit data source id, the store is guessed among the loader's
                    // custom data stores.
                    var candidates = it.customDataStores.filterIsInstance<CustomDataStore>()
                    // Pass 0 decides on a single candidate or a single shared URL, otherwise
                    // narrows to stores whose driver class is found; pass 1 repeats the two checks
                    // on the narrowed list. Example: three stores on two URLs, one driver on the
                    // classpath, so pass 0 keeps one store and pass 1 returns it.
                    repeat(2) {
                        when {
                            // Exactly one candidate is returned as is, on either pass.
                            candidates.size == 1 -> return@getCachedValue CachedValueProvider.Result.create(candidates.first(), PsiModificationTracker.MODIFICATION_COUNT)
                            // All candidates share one URL (ignoring parameters) and differ only
                            // by schema, so the store with no custom schema is chosen, or null
                            // if every such store sets a custom schema.
                            candidates.groupBy { ds -> ds.dbProperties.urlWithoutParams }.size == 1 -> return@getCachedValue CachedValueProvider.Result.create(candidates.firstOrNull { ds -> ds.customSchemaName == null  }, PsiModificationTracker.MODIFICATION_COUNT)
                            // Here it is the repeat index, not the loader, so narrowing by driver
                            // happens only on the first pass.
                            it == 0 -> {
                                val scope = GlobalSearchScope.allScope(psiClass.project)
                                // Drivers are searched in all scope, libraries included. If no
                                // driver resolves, the list becomes empty, groupBy gives zero
                                // groups, and pass 1 falls through to null.
                                candidates = candidates.filter { ds -> JavaPsiFacade.getInstance(project).findClass(ds.dbProperties.driver, scope) != null}
                            }
                        }
                    }
                    // Reached when neither pass decides, e.g. two stores on different URLs whose
                    // drivers both resolve.
                    null
                } else {
                    it.findDataStoreById(dataSourceId)
                }
            }

            // Both a store found by id and a null result are cached until the next PSI change.
            CachedValueProvider.Result.create(result, PsiModificationTracker.MODIFICATION_COUNT)
        }
    }

    fun <T: OrmProvider> getOrmProviderByEvent(ep: ExtensionPointName<T>, event: AnActionEvent, ormFramework: OrmFramework?): T? {
        // Without a project no provider can be checked, so the result is null.
        val project = event.project ?: return null

        val framework = if(ormFramework != null) {
            // An explicit framework is accepted only if the event's data providers report it.
            if (!EventDataProviderEP.AGGREGATOR.getOrmFrameworks(event).contains(ormFramework)) return null
            ormFramework
        } else {
            getOrmFrameworkByEvent(event) ?: return null
        }
        // The first extension for that framework that also reports the framework present in the
        // project wins.
        return ep.extensionList.find { it.framework == framework && it.isFrameworkPresent(project) }
    }

    fun getOrmFrameworkByEvent(event: AnActionEvent): OrmFramework? {
        // The first framework the aggregator reports is used, so provider order decides the pick.
        return EventDataProviderEP.AGGREGATOR.getOrmFrameworks(event).firstOrNull()
    }

    fun getOrmEntityForPsiClass(ormFramework: OrmFramework, psiClass: PsiClass): OrmEntity? {
        return OrmSearcher.getForFramework(ormFramework).findEntityForClass(psiClass)
    }

    fun getOrmFrameworkByEntityClass(psiClass: PsiClass): OrmFramework? {
        val project = psiClass.project
        // The first project searcher that recognises the class as an entity supplies the
        // framework.
        return OrmSearcher.getAllForProject(project).find { it.isEntity(psiClass) }?.framework
    }

    fun getOrmEntityForPsiClass(psiClass: PsiClass): OrmEntity? {
        val project = psiClass.project
        // Unlike the framework-specific overload, this tries every project searcher in order and
        // keeps the first entity found.
        return OrmSearcher.getAllForProject(project).firstNotNullOfOrNull { it.findEntityForClass(psiClass) }
    }

    fun getOrmUnitForPsiFile(ormFramework: OrmFramework, psiFile: PsiFile): OrmUnit? {
        // Files that do not own classes give null; the first class in the file that maps to a unit
        // decides.
        return (psiFile as? PsiClassOwner)?.let {
            it.classes.firstNotNullOfOrNull { psiClass -> getOrmUnitForPsiClass(ormFramework, psiClass) }
        }
    }

    fun getOrmUnitForOrmEntity(ormEntity: OrmEntity): OrmUnit? {
        val psiClass = ormEntity.classPsiPointer?.element as? PsiClass ?: return null

        return getOrmUnitForPsiClass(ormEntity.ormFramework, psiClass)
    }

    fun getOrmUnitForPsiClass(ormFramework: OrmFramework, psiClass: PsiClass): OrmUnit? {
        // findForFramework returns null for a framework with no registered searcher, where the
        // other lookups use getForFramework.
        val searcher = OrmSearcher.findForFramework(ormFramework) ?: return null
        return searcher.findOrmUnitForPsiClass(psiClass)
    }

    fun hasPersistentEntity(entities: Iterable<OrmEntity>): Boolean {
        return entities.any {
            // Entities of frameworks other than JPA count as persistent without inspection.
            if (it.ormFramework != JpaOrmFramework) true
            else {
                // A JPA entity whose class pointer no longer resolves does not count as
                // persistent.
                val psiClass = it.classPsiPointer?.element as? PsiClass ?: return@any false
                // Embeddables and mapped superclasses have no table of their own, so they are not
                // counted.
                !(EntityUtil.isEmbeddable(psiClass) || EntityUtil.isMappedSuperclass(psiClass))
            }
        }
    }

    suspend fun createEnumClassIfNeeded(attribute: EntityAttributeModel, targetDirectory: PsiDirectory, language: SourceLanguage) {
        // Only attributes mapped as enums whose type is an EnumType can need a generated class.
        if (attribute.mappingType == EntityAttribute.MappingType.ENUM && attribute.type is EnumType) {
            val project = targetDirectory.project

            // Resolution runs inside a read action, while creation happens after it. A null fqn
            // also yields null here, so the class is created in that case too.
            if (readAction {
                    attribute.type.fqn?.let { Fqn.ofFullName(it).toPsiClass(project) }
                } == null) {
                // If no template helper exists for the language, nothing is created.
                TemplateHelper.getInstance(project, language.language)?.createEnumClass(targetDirectory, attribute.type as EnumType, language)
            }
        }
    }

    /** Returns the framework's own icon; for JPA, the Hibernate icon if the project uses Hibernate, otherwise null.
     */
    fun getOrmFrameworkIcon(project: Project, ormFramework: OrmFramework): Icon? {
        return if (ormFramework != JpaOrmFramework) {
            ormFramework.icon
        } else {
            if (DependenciesUtils.isHibernateProject(project)) JpaIcons.Hibernate else null
        }
    }

    /**
     * Branch order sets priority: an id that is also ONE_TO_ONE shows AttributeId, and any
     * association beats transient and embedded.
     */
    fun getOrmAttributeIcon(attr: OrmEntityAttribute) = when {
        attr.isId -> JpaIcons.AttributeId
        attr.associationCardinality == OrmEntityAttribute.AssociationCardinality.ONE_TO_ONE -> JpaIcons.Relations.OneToOne
        attr.associationCardinality == OrmEntityAttribute.AssociationCardinality.ONE_TO_MANY -> JpaIcons.Relations.OneToMany
        attr.associationCardinality == OrmEntityAttribute.AssociationCardinality.MANY_TO_ONE -> JpaIcons.Relations.ManyToOne
        attr.associationCardinality == OrmEntityAttribute.AssociationCardinality.MANY_TO_MANY -> JpaIcons.Relations.ManyToMany
        attr.isTransient -> JpaIcons.SpringData.TransientEntityAttribute
        attr.isEmbedded -> JpaIcons.Relations.Embedded
        else -> JpaIcons.AttributeBasic
    }

    /**
     * An attribute with no cardinality gets the generic relationship icon.
     */
    fun getOrmReferenceAttributeIcon(attr: OrmEntityAttribute) = when (attr.associationCardinality) {
        OrmEntityAttribute.AssociationCardinality.ONE_TO_ONE -> JpaIcons.Relations.OneToOne
        OrmEntityAttribute.AssociationCardinality.ONE_TO_MANY -> JpaIcons.Relations.OneToMany
        OrmEntityAttribute.AssociationCardinality.MANY_TO_ONE -> JpaIcons.Relations.ManyToOne
        OrmEntityAttribute.AssociationCardinality.MANY_TO_MANY -> JpaIcons.Relations.ManyToMany
        null -> JpaIcons.Relationship
    }

    fun getEntityClassesFromPackage(ormUnit: OrmModifiableUnit, packageFqn: String): Sequence<PsiClass> {
        // An empty sequence comes back when the facade is not a JavaPsiFacadeImpl, the package is
        // missing, or the searcher returns null.
        val facade = JavaPsiFacade.getInstance(ormUnit.project) as? JavaPsiFacadeImpl ?: return emptySequence()
        val psiPackage = facade.findPackage(packageFqn) ?: return emptySequence()

        // The package scope includes subpackages and leaves out libraries.
        return OrmSearcher.getForFramework(ormUnit.ormFramework).findEntityClasses(ormUnit.project, PackageScope(psiPackage, true, false)) ?: return emptySequence()
    }

    /**
     * Wraps any class as a JPA entity. name is captured once, and the !! throws for a class
     * without a name.
     */
    class OrmPojoEntity(psiClass: PsiClass) : OrmEntity {
        override val ormFramework: OrmFramework = JpaOrmFramework
        override val name = psiClass.name!!
        override val classPsiPointer = SmartPointerManager.createPointer(psiClass) as SmartPsiElementPointer<PsiClass>
        override val attributes: List<OrmEntityAttribute>
            get() {
                // Fields are re-read through the pointer on each access; a stale pointer gives an
                // empty list.
                return (classPsiPointer.element as? PsiClass)?.fields?.map { OrmPojoEntityAttribute(it) } ?: return emptyList<OrmEntityAttribute>()
            }
    }

    /**
     * Every field becomes a plain attribute that is never an id nor an association; name and type
     * are captured at construction.
     */
    class OrmPojoEntityAttribute(psiField: PsiField) : OrmEntityAttribute {
        override val ormFramework: OrmFramework = JpaOrmFramework
        override val name = psiField.name
        override val typeFqn = Fqn.ofType(psiField.type)
        override val isId = false
        override val associationCardinality: OrmEntityAttribute.AssociationCardinality? = null
        override val psiMemberPointer = SmartPointerManager.createPointer(psiField) as SmartPsiElementPointer<PsiMember>
    }

    fun getEntityByOrmEntity(ormEntity: OrmEntity): Entity? {
        // Custom entities carry their model directly; PSI-backed JPA entities are rebuilt through
        // EntityPsi; other kinds give null.
        return when (ormEntity) {
            is CustomJpaOrmEntity -> return ormEntity.entity
            is AbstractJpaOrmEntity -> (ormEntity.classPsiPointer?.element as? PsiClass)?.let { EntityPsi.getInstance(it) }
            else -> null
        }
    }

    fun getOrmEntityFqn(ormEntity: OrmEntity): String {
        // Falls back to the entity name when the class pointer is stale or the class has no
        // qualified name.
        return when (ormEntity) {
            is CustomJpaOrmEntity -> return ormEntity.entity.fqn
            else -> (ormEntity.classPsiPointer?.element as? PsiClass)?.qualifiedName
        } ?: ormEntity.name
    }

    fun getEntityAttributeByOrmEntityAttributes(ormEntityAttribute: OrmEntityAttribute): EntityAttribute? {
        // Same split as for entities: custom attributes carry their model, PSI-backed ones are
        // resolved from their member, others give null.
        return when (ormEntityAttribute) {
            is CustomJpaOrmEntityAttribute -> return ormEntityAttribute.attribute
            is AbstractJpaOrmEntityAttribute -> (ormEntityAttribute.psiMemberPointer?.element as? PsiMember)?.let { EntityAttributePsi.getInstance(it) }
            else -> null
        }
    }

    fun getOwnAndParentsAttributes(ormEntity: OrmEntity): List<OrmEntityAttribute> {
        // Own attributes come first, then the parent chain's. Example: Child with a, extending
        // Base with b, gives [a, b].
        val parent = ormEntity.parent ?: return ormEntity.attributes

        return ormEntity.attributes + getOwnAndParentsAttributes(parent)
    }

    fun getTableName(ormEntity: OrmEntity): String? {
        // Null when no mapping provider is registered for the framework.
        return OrmMappingProvider.findForFramework(ormEntity.ormFramework)
            ?.getTableName(ormEntity)
    }

    fun guessPojoBeanConfiguration(contextElement: PsiElement, ormFramework: OrmFramework) : PojoBeanConfiguration {
        val unitProvider = OrmUnitsProvider.getForFramework(ormFramework)
        // The first unit in the context's module with a resolvable first entity class decides;
        // otherwise the configuration is guessed for the whole project.
        val entity = module(contextElement)?.let {
            unitProvider.getUnits(it).firstNotNullOfOrNull { unit -> unit.entities.firstOrNull()?.classPsiPointer?.element as? PsiClass }
        } ?: return PojoBeanConfiguration.guessForProject(contextElement.project)
        return PojoBeanConfiguration.guessForPsiClass(entity)
    }

    fun isAnyEntityInProject(project: Project) : Boolean {
        // True as soon as any searcher registered for the project reports an entity.
        return OrmSearcher.getAllForProject(project).any { it.hasAnyEntity(project, null) }
    }
}
