// Stand-in for the host platform: Kotlin PSI elements (Kotlin source is not parsed here, so no such elements exist at run time).
package org.jetbrains.kotlin.psi

import com.intellij.psi.PsiElement

interface KtElement : PsiElement {
    val containingKtFile: KtFile get() = containingFile as KtFile
}
