// Stand-in for the host platform: a Java view of a Kotlin element.
package org.jetbrains.kotlin.asJava.elements

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.psi.KtElement

interface KtLightElement : PsiElement {
    val kotlinOrigin: KtElement?
}
