/*
 * Builds a database snapshot model from the IDE data source that matches a given RDBMS store.
 * loadModel finds that data source, keeps the non-system tables and sequences that pass the
 * store's schema and catalog filter, and drops migration bookkeeping tables. It then converts them
 * into relations and sequences inside runWithPluginClassLoader. When no data source matches, the
 * empty model is returned and no conversion runs.
 */
package com.intellij.re

import com.intellij.database.dataSource.AbstractDataSource
import com.intellij.database.model.DasDataSource
import com.intellij.database.model.DasObject
import com.intellij.database.psi.DbDataSource
import com.intellij.database.psi.DbPsiFacade
import com.intellij.database.util.DasUtil
import com.intellij.javaee.jpa.jpb.model.db.IdeaDataStore
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.liquibase.orm.runWithPluginClassLoader
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

import liquibase.GlobalConfiguration
import liquibase.das.DasToDbObjectsConverter

@Service(Service.Level.PROJECT)
class UltimateDbSnapshotGenerator(
    val project: Project,
) : DbSnapshotGenerator {

    override fun loadModel(dataStore: AbstractRdbmsStore): DbSnapshotModel {

        // A data source matches when its underlying AbstractDataSource has an id equal to the
        // store's id, or equal to dsUniqueId for an IdeaDataStore; the first match wins.
        val dbDataSource = DbPsiFacade.getInstance(project).dataSources
            .firstOrNull { it.getRealDataSource()?.isSame(dataStore) ?: false } ?: return DbSnapshotModel.EMPTY_MODEL

        val dasTables = DasToDbObjectsConverter.getNonSystemTables(dbDataSource)
            .filter {
                // Exclusion ignores case, so a table named "databasechangelog" is dropped as well.
                it.filterDasObjectByDataStore(dataStore) && excludedTables.none { excludedTable ->
                    excludedTable.equals(it.name, true)
                }
            }
        val dasSequences = DasToDbObjectsConverter.getNonSystemSequences(dbDataSource)
            .filter { it.filterDasObjectByDataStore(dataStore) }

        // The configuration read and both conversions run inside runWithPluginClassLoader; the
        // dialect comes from the store's dbProperties.type.
        return runWithPluginClassLoader {
            // Reads the Liquibase setting before the conversion runs
            GlobalConfiguration.INCLUDE_CATALOG_IN_SPECIFICATION.currentValue
            DbSnapshotModel(
                DasToDbObjectsConverter.createRelations(dasTables, dataStore.dbProperties.type, null),
                DasToDbObjectsConverter.createSequences(dasSequences)
            )
        }
    }

    /**
     * A DbDataSource is unwrapped through its delegate; any other type gives null, which the
     * caller counts as no match.
     */
    private fun DasDataSource.getRealDataSource() = when (this) {
        is AbstractDataSource -> this

        is DbDataSource -> this.delegate as? AbstractDataSource
        else -> null
    }

    private fun DasObject.filterDasObjectByDataStore(dataStore: AbstractRdbmsStore): Boolean {
        // Stores that are not a CustomDataStore apply no filter, so every object is kept.
        if (dataStore !is CustomDataStore) return true

        val customSchemaName = dataStore.customSchemaName
        val ideaDbName = dataStore.ideaDbName

        return filterDasObjectByDataStore(customSchemaName, ideaDbName)
    }

    /**
     * A null or blank name turns off that check; otherwise names must be exactly equal, so schema
     * "public" rejects an object in "PUBLIC".
     */
    private fun DasObject.filterDasObjectByDataStore(schemaName: String?, dbName: String?): Boolean {
        val objectSchemaName = DasUtil.getSchema(this)
        if (!schemaName.isNullOrBlank()) {
            if (schemaName != objectSchemaName) return false
        }

        val objectCatalogName = DasUtil.getCatalog(this)
        if (!dbName.isNullOrBlank()) {
            if (dbName != objectCatalogName) return false
        }

        return true
    }

    private fun DasDataSource.isSame(dataStore: AbstractRdbmsStore) =
        this.uniqueId == dataStore.id ||
            (dataStore is IdeaDataStore && this.uniqueId == dataStore.dsUniqueId)

    companion object {
        // Bookkeeping tables that Liquibase and Flyway use to record migrations.
        private val excludedTables = listOf("DATABASECHANGELOG", "DATABASECHANGELOGLOCK", "flyway_schema_history")

        // Returns the project-level service instance, typed as nullable.
        fun getInstance(project: Project): UltimateDbSnapshotGenerator? =
            project.getService(UltimateDbSnapshotGenerator::class.java)
    }

}
