/*
 * Supplies the actions offered on a JPA entity's line marker: for every entity it returns the
 * single action registered as "UReBulkReverseEngineering", ignoring the pointer it receives.
 */
package com.intellij.re

import com.intellij.jpa.JpaEntityLineMarkerActionsProvider
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

class ReJpaLinemarkerActionsProvider : JpaEntityLineMarkerActionsProvider {
  override fun getEntityActions(unusedPointer: SmartPsiElementPointer<PsiElement>): Collection<AnAction> {
    return listOf(ActionManager.getInstance().getAction("UReBulkReverseEngineering"))
  }
}
