package com.intellij.jpa.jpb.model.repository

import com.intellij.psi.PsiElement
import org.jetbrains.uast.UMethod

/**
 * Gives the query of a repository method as an element of a query language file.
 */
interface RepositoryMethodQueryProvider {
    fun getQueryElement(method: UMethod): PsiElement?
}
