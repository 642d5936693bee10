// Stand-in for the host platform: shortens qualified names in Kotlin code (no Kotlin code exists at run time here; elements come back unchanged).
package org.jetbrains.kotlin.idea.base.codeInsight

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.psi.KtElement

interface ShortenReferencesFacility {
    fun shorten(element: KtElement): PsiElement?

    companion object {
        private val INSTANCE = object : ShortenReferencesFacility {
            override fun shorten(element: KtElement): PsiElement = element
        }

        fun getInstance(): ShortenReferencesFacility = INSTANCE
    }
}
