// Stand-in for the host platform: a Kotlin file.
package org.jetbrains.kotlin.psi

import com.intellij.psi.PsiClassOwner

interface KtFile : KtElement, PsiClassOwner {
    val packageFqName: String

    val declarations: List<KtDeclaration>
}
