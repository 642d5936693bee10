/*
 * Extends the bulk reverse-engineering action so that it also works on tables selected as PSI
 * elements. It is shown only when an entity writer is available, and its text depends on whether
 * an ORM entity is in context. Table names come from the base selection first, and otherwise from
 * the selected DbTable elements.
 */
package com.intellij.re.action.creation.entity

import com.intellij.database.psi.DbTable
import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.project.Project
import com.intellij.re.msg.ReBundle

open class UBulkReverseEngineeringAction(
    predefinedOrmFramework: OrmFramework? = null,
) : BulkReverseEngineeringAction(predefinedOrmFramework) {

    override fun customUpdate(e: AnActionEvent, project: Project) {
        val entityWriter = getEntityWriter(project, e)

        // Without an entity writer the action is hidden and disabled, so the icon and text are
        // left unchanged.
        e.presentation.isEnabledAndVisible = entityWriter != null
        if (entityWriter != null) {
            e.presentation.icon = AllIcons.Javaee.PersistenceEntity
            e.presentation.text =
                if (getOrmEntity(e, project) != null)
                    ReBundle.message("action.ReEntityAttributeFromDb.text", entityWriter.framework.naming.attributes)
                else
                    ReBundle.message("action.UReBulkReverseEngineering.text", entityWriter.framework.naming.entities)
        }
    }

    override fun isNonIdeaViewVisibleAction(event: AnActionEvent): Boolean {
        // The action stays visible outside the IDE views when the base check passes or at least
        // one DbTable is selected.
        if (super.isNonIdeaViewVisibleAction(event)) return true

        return resolveDbTables(event).isNotEmpty()
    }

    override fun getSelectedTableNames(event: AnActionEvent, project: Project): List<String> {
        val selectedTableNames = super.getSelectedTableNames(event, project)
        // A non-empty base selection takes priority, and PSI tables are used only when it is
        // empty.
        if (selectedTableNames.isNotEmpty()) return selectedTableNames

        return resolveDbTables(event).map { it.name }
    }

    /**
     * Elements that are not DbTable are skipped, and a missing or empty array yields an empty
     * list.
     */
    private fun resolveDbTables(event: AnActionEvent) = event.getData(LangDataKeys.PSI_ELEMENT_ARRAY)
        ?.takeIf { it.isNotEmpty() }?.filterIsInstance<DbTable>()
        ?: emptyList()

    companion object {
        const val ID = "UReBulkReverseEngineering"
    }

}
