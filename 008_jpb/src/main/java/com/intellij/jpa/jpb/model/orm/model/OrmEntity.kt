/*
 * Models an ORM entity tied to its class through a smart pointer, from which the module, validity
 * and navigation target are each resolved on demand.
 */
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.util.PsiUtilCore

interface OrmEntity : OrmElement, PsiTarget {
    val name: String
    val classPsiPointer: SmartPsiElementPointer<PsiClass>?
    val attributes: List<OrmEntityAttribute>

    val parent: OrmEntity?
        get() = null

    val module: Module?
        get() = classPsiPointer?.element?.let { module(it) }

    override fun isValid() = classPsiPointer?.element?.isValid ?: false

    /**
     * Returns a placeholder element, never null, when the pointer or its class is gone.
     */
    override fun getNavigationElement(): PsiElement = classPsiPointer?.element ?: PsiUtilCore.NULL_PSI_ELEMENT
}
