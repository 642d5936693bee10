package com.intellij.javaee.jpa.jpb.model.db

import com.intellij.database.dataSource.AbstractDataSource
import com.intellij.database.dataSource.DataSourceStorage
import com.intellij.database.model.DasDataSource
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.openapi.project.Project
import javax.swing.Icon

/**
 * A data store made from one of the IDE's data sources: its name, its JDBC URL and credentials
 * (the database type is told by the URL); [dsUniqueId] is the data source's id, which is also the
 * store's id.
 */
class IdeaDataStore(dataSource: AbstractDataSource) : AbstractRdbmsStore(dataSource.name) {
    val dsUniqueId: String = dataSource.uniqueId

    init {
        val properties = DbProperties.create(dataSource.url ?: "")
        // A missing user or password leaves in place whatever DbProperties.create produced.
        dataSource.username?.let { properties.setUser(it) }
        dataSource.password?.let { properties.setPassword(it) }
        setDbProperties(properties)
    }

    /**
     * The store's id is the data source's unique id; isSame and DataSourceField.findDataSourceById
     * compare against it.
     */
    override fun getId(): String = dsUniqueId

    override fun getIcon(): Icon? = null

    /** The stores of the project's data sources. */
    class Provider : DataSourceLoader.DataStoreProvider {
        override fun getDataStores(project: Project): List<DataStore> =
            DataSourceStorage.getProjectStorage(project).dataSources.map { IdeaDataStore(it) }
    }
}

/** Whether this data source is the one behind the store: same id, or the IDE data source the store was made from. */
fun DasDataSource.isSame(store: AbstractRdbmsStore): Boolean =
    uniqueId == store.id || (store is IdeaDataStore && uniqueId == store.dsUniqueId)
