/*
 * Builds a model that pairs each relation in a database snapshot with an entity model generated
 * for a given ORM framework, and caches it per data store and framework. The cache entry is tied
 * to the project data source that matches the store. If no project data source matches, a shared
 * empty model is returned and nothing is cached.
 */
package com.intellij.re

import com.intellij.database.dataSource.DataSourceStorage
import com.intellij.javaee.jpa.jpb.model.db.isSame
import com.intellij.javaee.jpa.jpb.model.db.util.DataSourceDependentCacheManager
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import liquibase.structure.core.Relation

object ReVirtualEntitiesModelHolder {

  fun getEntityModels(project: Project, dataStore: AbstractRdbmsStore, ormFramework: OrmFramework): ReVirtualEntitiesModel {
    val das = DataSourceStorage.getProjectStorage(project).dataSources.firstOrNull { it.isSame(dataStore) } ?: return EMPTY_MODEL

    // Including the framework name keeps separate entries when one store is read for two
    // frameworks; for example, store id "db1" with framework name "X" gives
    // "ReVirtualEntitiesModel_db1_X".
    val key = "ReVirtualEntitiesModel_" + dataStore.id + "_" + ormFramework.name
    return DataSourceDependentCacheManager.getInstance(project).getCachedValue(key, das) {
      calculateEntityModels(project, dataStore, ormFramework)
    }
  }

  /**
   * Shared fallback instance with an UNKNOWN db type, no entities and an empty snapshot.
   */
  private val EMPTY_MODEL = ReVirtualEntitiesModel()

  private fun calculateEntityModels(project: Project, dataStore: AbstractRdbmsStore, ormFramework: OrmFramework): ReVirtualEntitiesModel {
    val dbSnapshotModel = UltimateDbSnapshotGenerator.getInstance(project)!!.loadModel(dataStore)

    val reGenerator = ReverseEngineeringGenerator(project, dataStore.dbProperties.type, ormFramework, init = false)

    // Each relation keeps its source relation next to its entity, so both can be looked up by
    // table name.
    val entityModels = dbSnapshotModel.relations.map { it to reGenerator.createEntity(it, "", true) }

    return ReVirtualEntitiesModel(dataStore.dbProperties.type, entityModels, dbSnapshotModel)
  }

  class ReVirtualEntitiesModel(val dbType: DbType = DbType.UNKNOWN,
                               val entityModels: List<Pair<Relation, EntityModel>> = emptyList(),
                               val dbSnapshotModel: DbSnapshotModel = DbSnapshotModel.EMPTY_MODEL) {

    // Keyed by lower-cased table name for case-insensitive lookup
    private val entitiesByTable: Map<String, Pair<Relation, EntityModel>> = entityModels.associateBy { it.first.name.lowercase() }

    /**
     * Names that differ only by case collapse to one key in the map, and associateBy keeps the
     * last pair: with "Users" and then "users", only "users" is found.
     */
    fun getEntityForTableName(tableName: String): EntityModel? = entitiesByTable[tableName.lowercase()]?.second
    fun getRelationForTableName(tableName: String): Relation? = entitiesByTable[tableName.lowercase()]?.first

  }
}
