/*
 * Reports usage counters for ORM element generation through the IDE feature usage event log. Each
 * public log method fills one registered vararg event. Reverse engineering records the ORM
 * framework class, the entry point and the counts of new entities and attributes. Diff generation
 * records the framework, entry point, migration type and the source and target kinds. Fields and
 * events are private and registered once on the shared group when the object initializes.
 */
package com.intellij.jpa.jpb.model.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object OrmElementGenerationEventsCollector : CounterUsagesCollector() {
    override fun getGroup(): EventLogGroup = GROUP

    /**
     * Declared before the fields and events below, because object properties initialize top to
     * bottom and the events register on this group.
     */
    private val GROUP = EventLogGroup("orm.elements.generation", 1)

    fun logReverseEngineering(project: Project, ormFramework: OrmFramework, entryPoint: EntryPoint, entitiesCreated: Int, attributesCreated: Int) {
        EVENT_REVERSE_ENGINEERING.log(project,
                FIELD_ORM_FRAMEWORK with ormFramework.javaClass,
                FIELD_ENTRY_POINT with entryPoint,
                FIELD_NEW_ENTITIES_COUNT with entitiesCreated,
                FIELD_NEW_ATTRIBUTES_COUNT with attributesCreated
        )
    }

    /**
     * ormFramework may be null here, in which case null is passed for the framework field.
     */
    fun logDiffGeneration(project: Project, ormFramework: OrmFramework?, entryPoint: EntryPoint, migrationType: MigrationType, sourceType: DiffSourceType, targetType: DiffSourceType) {
        EVENT_DIFF_GENERATION.log(project,
                FIELD_ORM_FRAMEWORK with ormFramework?.javaClass,
                FIELD_ENTRY_POINT with entryPoint,
                FIELD_MIGRATION_TYPE with migrationType,
                FIELD_SOURCE_TYPE with sourceType,
                FIELD_TARGET_TYPE with targetType
        )
    }

    enum class EntryPoint { ACTION, COMPLETION, QUICK_FIX }
    enum class MigrationType { LIQUIBASE, FLYWAY }
    enum class DiffSourceType { DB, MODEL, SNAPSHOT, EMPTY }

    /**
     * Logs the framework's runtime class, not the framework instance.
     */
    private val FIELD_ORM_FRAMEWORK = EventFields.Class("framework")
    private val FIELD_ENTRY_POINT = EventFields.Enum<EntryPoint>("entry_point")
    private val FIELD_MIGRATION_TYPE = EventFields.Enum<MigrationType>("migration_type")
    private val FIELD_SOURCE_TYPE = EventFields.Enum<DiffSourceType>("source_type")
    private val FIELD_TARGET_TYPE = EventFields.Enum<DiffSourceType>("target_type")
    private val FIELD_NEW_ENTITIES_COUNT = EventFields.Int("new_entities_count")
    private val FIELD_NEW_ATTRIBUTES_COUNT = EventFields.Int("new_attributes_count")
    /**
     * Each event lists exactly the fields its log method passes; these lines must stay after the
     * field declarations or they would see uninitialized fields.
     */
    private val EVENT_REVERSE_ENGINEERING = GROUP.registerVarargEvent("reverse.engineering", FIELD_ORM_FRAMEWORK, FIELD_ENTRY_POINT, FIELD_NEW_ENTITIES_COUNT, FIELD_NEW_ATTRIBUTES_COUNT)
    private val EVENT_DIFF_GENERATION = GROUP.registerVarargEvent("diff.generation", FIELD_ORM_FRAMEWORK, FIELD_ENTRY_POINT, FIELD_MIGRATION_TYPE, FIELD_SOURCE_TYPE, FIELD_TARGET_TYPE)
}
