package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import javax.swing.JComboBox

/**
 * A choice of the project's data stores that the framework supports and whose database type passes
 * [dbTypeFilter]; a store given to [initItems] joins the list when it is not in it.
 */
class DataSourceField(
    private val project: Project,
    private val ormFramework: OrmFramework,
    private val dbTypeFilter: (DbType) -> Boolean,
) {
    val field: JComboBox<DataStore?> = JComboBox()

    /** Fills the choice and selects [selected] (the first store when it is null and [selectFirst] is set). */
    fun initItems(selected: DataStore?, selectFirst: Boolean) {
        field.removeAllItems()
        val stores = availableStores().toMutableList()
        // A selected store that the filter leaves out is put first so it can still be shown
        // selected. Stores are compared with equals.
        if (selected != null && stores.none { it == selected }) stores.add(0, selected)
        stores.forEach { field.addItem(it) }
        // An explicit selection wins over selectFirst; with neither, nothing is selected.
        field.selectedItem = selected ?: if (selectFirst) stores.firstOrNull() else null
    }

    fun findDataSourceById(id: String): AbstractRdbmsStore? =
        (0 until field.itemCount).mapNotNull { field.getItemAt(it) as? AbstractRdbmsStore }.firstOrNull { it.id == id }
            ?: availableStores().filterIsInstance<AbstractRdbmsStore>().firstOrNull { it.id == id }

    val selectedDataSource: DataStore?
        get() = this.field.selectedItem as? DataStore

    private fun availableStores(): List<DataStore> =
        DataSourceLoader.getInstance(project).allDataStores.filter { store ->
            val type = (store as? AbstractRdbmsStore)?.dbProperties?.type ?: store.dbType
            type != null && type in ormFramework.supportedDbTypes && dbTypeFilter(type)
        }
}
