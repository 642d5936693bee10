package com.intellij.jpa.jpb.model.psibuilder.common

import com.intellij.psi.PsiElement

/**
 * Where a new member goes: at an offset, in place of an element, or first rather than last.
 */
data class PsiMemberInsertionPlace(val offset: Int?, val elementToReplace: PsiElement?, val insertFirst: Boolean = false)
