// Stand-in for the host platform: the reference of a Kotlin name expression.
@file:JvmName("ReferenceUtilsKt")
package org.jetbrains.kotlin.idea.references

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.psi.KtNameReferenceExpression

/** What the name refers to. */
interface KtReference {
    fun resolve(): PsiElement?
}

val KtNameReferenceExpression.mainReference: KtReference
    get() = object : KtReference {
        override fun resolve(): PsiElement? = reference?.resolve()
    }
