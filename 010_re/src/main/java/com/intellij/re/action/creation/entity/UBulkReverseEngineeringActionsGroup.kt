/*
 * Offers one reverse-engineering action for each ORM framework that the event data providers
 * report, sorted by framework name.
 */
package com.intellij.re.action.creation.entity

import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class UBulkReverseEngineeringActionsGroup : ActionGroup() {

    init {
        // The children appear inline in the parent menu and not as a submenu.
        templatePresentation.isPopupGroup = false
    }

    override fun getChildren(e: AnActionEvent?): Array<out AnAction> {
        // Without an event there is no context, so the group has no children.
        e ?: return EMPTY_ARRAY

        return EventDataProviderEP.AGGREGATOR.getOrmFrameworks(e)
            .sortedBy { it.name }.map { UBulkReverseEngineeringAction(it) }.toTypedArray()
    }

}
