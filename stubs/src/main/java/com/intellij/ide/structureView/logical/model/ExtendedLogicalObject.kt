// Stand-in for the host platform: a logical model object that knows the PSI it stands for.
package com.intellij.ide.structureView.logical.model

import com.intellij.psi.PsiElement

interface ExtendedLogicalObject {
    fun canRepresentPsiElement(psiElement: PsiElement): Boolean

    fun isTargetToExternalElement(): Boolean = false
}
