// Stand-in for the host platform: the base of Java views of Kotlin elements.
package org.jetbrains.kotlin.asJava.elements

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.light.LightElement
import org.jetbrains.kotlin.psi.KtElement

abstract class KtLightElementBase(parent: PsiElement) : LightElement(PsiManager.getInstance(parent.project), parent.language) {
    abstract val kotlinOrigin: KtElement?
}
