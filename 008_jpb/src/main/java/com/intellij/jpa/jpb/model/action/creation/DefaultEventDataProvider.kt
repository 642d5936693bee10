/*
 * Picks the action context (relational data store, ORM unit, entity, directory, frameworks,
 * module) out of an AnActionEvent, using ORM keys put in the event's data context and falling back
 * to project-level lookups. Store selection starts from the project's loaded custom stores, keeps
 * only relational ones, then prefers the selected unit's declared default and otherwise the first
 * store compatible with the unit's framework. getDataStore reuses that choice, and getModule tries
 * several sources in a fixed order.
 */
package com.intellij.jpa.jpb.model.action.creation

import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiDirectory

class DefaultEventDataProvider : EventDataProviderEP {

    /**
     * Returns null with no project or no relational store; with stores but no selected unit, the
     * first store wins regardless of framework. Example: stores [A, B], unit default id matching B
     * gives B; an unknown default id gives the first store compatible with the unit's framework,
     * or null if none is.
     */
    override fun getRdbmsDataStore(event: AnActionEvent): AbstractRdbmsStore? {
        val project = event.project ?: return null

        val dataSources = DataSourceLoader.getInstance(project)
            .customDataStores
            .mapNotNull { it as? AbstractRdbmsStore }
            .takeIf { it.isNotEmpty() }
            ?: return null

        val persistenceUnit = event.getData(StructureKeys.ORM_UNIT)
            ?: return dataSources.first()

        // Holds the store whose id equals the unit's default id, or null when the unit declares
        // none or no loaded store matches.
        val defaultDataSourceId = persistenceUnit.defaultDataSourceId
            ?.let { dsId -> dataSources.find { it.id == dsId } }
        if (defaultDataSourceId != null) {
            return defaultDataSourceId
        }

        return dataSources.firstOrNull { ds -> OrmUtil.isOrmFrameworkCompatibleWithDataStore(persistenceUnit.ormFramework, ds) }
    }

    override fun getDataStore(event: AnActionEvent): DataStore? {
        return getRdbmsDataStore(event)
    }

    override fun getPsiDirectory(event: AnActionEvent): PsiDirectory? {
        return event.getData(StructureKeys.ORM_UNIT)?.defaultDirectory
    }

    override fun getPersistenceUnit(event: AnActionEvent): OrmUnit? {
        return event.getData(StructureKeys.ORM_UNIT)
    }

    override fun getEntityPsi(event: AnActionEvent): OrmEntity? {
        return event.getData(StructureKeys.ORM_ENTITY)
    }

    /**
     * Wraps the one framework in a list so callers get an empty list, never null, when none is in
     * the context.
     */
    override fun getOrmFrameworks(event: AnActionEvent): List<OrmFramework> {
        // currently only one could be selected
        return event.getData(StructureKeys.ORM_FRAMEWORK)?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Fallback order: explicit module key, then the selected unit's module, then the module of the
     * selected PSI element, then the module owning the file in the selected editor; the first
     * non-null answer wins.
     */
    override fun getModule(event: AnActionEvent): Module? {
        return event.getData(PlatformCoreDataKeys.MODULE)
            ?: event.getData(StructureKeys.ORM_UNIT)?.module
            ?: event.getData(CommonDataKeys.PSI_ELEMENT)?.let { module(it) }
            ?: event.project?.let { FileEditorManager.getInstance(it).selectedEditor?.file?.let { f -> ModuleUtilCore.findModuleForFile(f, it) } }
    }

}
