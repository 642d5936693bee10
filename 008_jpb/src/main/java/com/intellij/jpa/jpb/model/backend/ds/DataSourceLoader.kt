package com.intellij.jpa.jpb.model.backend.ds

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * The data stores of a project: those the user defines (custom) and those other parts provide
 * (EP com.intellij.jpa.jpb.model.dataStoreProvider, e.g. the IDE's data sources).
 */
class DataSourceLoader(private val project: Project) {
    /** Stores the user defined for this project. */
    val customDataStores: MutableList<DataStore> = ArrayList()

    /** Every store: custom ones, then those of the providers. */
    val allDataStores: List<DataStore>
        get() = customDataStores + EP_NAME.extensionList.flatMap { it.getDataStores(project) }

    /**
     * Only relational stores can match. The first match wins, so a custom store hides a provider's
     * store with the same id.
     */
    fun findDataStoreById(id: String): AbstractRdbmsStore? =
        allDataStores.filterIsInstance<AbstractRdbmsStore>().firstOrNull { it.id == id }

    /** Provides data stores from elsewhere. */
    interface DataStoreProvider {
        /**
         * Called on every read of allDataStores, because that list is rebuilt on each read and not
         * cached.
         */
        fun getDataStores(project: Project): List<DataStore>
    }

    companion object {
        val EP_NAME: ExtensionPointName<DataStoreProvider> = ExtensionPointName.create("com.intellij.jpa.jpb.model.dataStoreProvider")

        @JvmStatic
        fun getInstance(project: Project): DataSourceLoader = project.getService(DataSourceLoader::class.java)
    }
}
