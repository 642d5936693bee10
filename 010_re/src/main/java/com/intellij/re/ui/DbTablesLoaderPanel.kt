/*
 * Lets the user pick a database connection and loads that database's snapshot model for reverse
 * engineering. Choosing a connection in the combo box, or refreshing through the wrapped
 * component, calls updateTablesField. That method loads the model into dbSnapshotModel and passes
 * its relations, tables before views, to the afterLoadedTables hook that subclasses override.
 * initFieldValues picks the first connection, falling back to the one saveSettings remembered. A
 * connection whose database type has no driver is not preselected.
 */
package com.intellij.re.ui

import com.intellij.javaee.jpa.jpb.model.db.IdeaDataStore
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.dbdrivers.DbDriversManager
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.liquibase.core.msg.LiquibaseResourceBundle
import com.intellij.liquibase.orm.DiffGeneratorErrorDialog
import com.intellij.liquibase.orm.gui.RefreshableDataSourceField
import com.intellij.notification.NotificationType
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.re.DbSnapshotGenerator
import com.intellij.re.DbSnapshotModel
import com.intellij.re.UltimateDbSnapshotGenerator
import com.intellij.re.util.isReSupported
import com.intellij.re.util.showReGroupNotification
import com.intellij.util.ExceptionUtil
import com.intellij.util.ui.components.BorderLayoutPanel

import java.util.concurrent.CancellationException

import javax.swing.JComponent

import liquibase.structure.core.Relation
import liquibase.structure.core.View

open class DbTablesLoaderPanel @JvmOverloads constructor(val project: Project, ormFramework: OrmFramework,
                                                         isInitDbConnectionListener: Boolean = true) : BorderLayoutPanel() {
    protected val projectConfig: JpaBuddyIdeaProjectConfig = JpaBuddyIdeaProjectConfig.getInstance(project)
    private val dbSnapshotGenerator: DbSnapshotGenerator = UltimateDbSnapshotGenerator.getInstance(project)!!

    /**
     * The field lists only data sources for which reverse engineering is supported.
     */
    val dbConnectionsField = DataSourceField(project, ormFramework) {
        JpaOrmFramework.isReSupported(it)
    }
    var dbSnapshotModel: DbSnapshotModel = DbSnapshotModel.EMPTY_MODEL

    init {
        // Subclasses can pass false and attach their own handling of connection changes.
        if (isInitDbConnectionListener) {
            dbConnectionsField.field.addActionListener {
                updateTablesField()
            }
        }
    }

    open fun initFieldValues(initDataStore: DataStore?, initTableName: String?) {
        // A store that is not an RDBMS store, or one that has a driver, becomes the first item. An
        // RDBMS store without a driver is replaced by no first item.
        if (initDataStore !is AbstractRdbmsStore || hasDriver(initDataStore)) {
            dbConnectionsField.initItems(initDataStore, false)
        } else {
            dbConnectionsField.initItems(null, false)
        }
        // With no requested store, the selection is cleared. The connection remembered in the
        // project config is restored if it still exists and has a driver.
        if (initDataStore == null) {
            dbConnectionsField.field.selectedItem = null
            val dsId = projectConfig.reverseEngineeringLastDbConnectionId
            if (!dsId.isNullOrBlank()) {
                dbConnectionsField.findDataSourceById(dsId)?.let {
                    if (hasDriver(it)) {
                        dbConnectionsField.field.selectedItem = it
                    }
                }
            }
        }
    }

    fun createDbConnectionComponent(): JComponent {
        return RefreshableDataSourceField.wrapToRefreshableIfNeeded(dbConnectionsField) {
            updateTablesField(true)
        }
    }

    private fun hasDriver(dataStore: AbstractRdbmsStore): Boolean {
        // IDE data sources pass without a driver check. Others need a known database type with a
        // driver, so a missing type counts as no driver.
        if (dataStore is IdeaDataStore) {
            return true
        }
        val dbDriversManager = DbDriversManager.getInstance(project)
        return dataStore.dbProperties?.type?.let { dbDriversManager.hasDriver(it) } ?: false
    }

    open fun saveSettings() {
        projectConfig.reverseEngineeringLastDbConnectionId = selectedDataStore?.id
    }

    open fun updateTablesField(refreshSnapshot: Boolean = false) {
        // Resetting first means that with no selection or a failed load the model stays empty and
        // afterLoadedTables is not called.
        dbSnapshotModel = DbSnapshotModel.EMPTY_MODEL
        val selectedDataSource = selectedDataStore ?: return
        try {
            dbSnapshotModel = dbSnapshotGenerator.loadModel(selectedDataSource)
        } catch (e: Exception) {
            showConnectionErrorDialog(e)
            return
        }
        afterLoadedTables(getSortedRelations(dbSnapshotModel))
    }

    /**
     * Sorts on whether the relation is a view, false before true, then by name. Example: view "a",
     * table "b", table "a" become table "a", table "b", view "a".
     */
    protected fun getSortedRelations(loadedModel: DbSnapshotModel) =
        loadedModel.relations.sortedWith(
            compareBy({ it is View }, { it.name })
        )

    protected open fun afterLoadedTables(relations: List<Relation>) {

    }


    private fun showConnectionErrorDialog(exception: Exception) {
        // A cancelled load shows only a warning, and a ProcessCanceledException at the root is
        // ignored without notice. Any other failure is logged and shown in an error dialog with
        // the selected database type.
        if (exception is CancellationException) {
            showReGroupNotification(project, LiquibaseResourceBundle.message("loading.database.model.canceled"),
                NotificationType.WARNING)
            return
        }
        val rootCause = ExceptionUtil.getRootCause(exception)
        if (rootCause is ProcessCanceledException) {
            return
        }
        val logger = Logger.getInstance(DbTablesLoaderPanel::class.java)
        logger.warn("Exception when loading database model", exception)
        DiffGeneratorErrorDialog.show(project, exception, selectedDbProperties?.type,
            LiquibaseResourceBundle.message("loading.database.model.error"))
    }

    val selectedDbProperties : DbProperties?
        get() {
            return selectedDataStore?.dbProperties
        }

    val selectedDataStore: AbstractRdbmsStore?
        get() = dbConnectionsField.selectedDataSource as? AbstractRdbmsStore
}
