package com.intellij.jpa.jpb.model.core

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer

/**
 * Smart pointers to elements as Java sees them (a Kotlin class through its light class).
 */
object KotlinAsJavaSmartPointerFactory {
    /**
     * Static for Java callers. The pointer is the manager's own, so it survives reparses of the
     * file.
     */
    @JvmStatic
    fun <T : PsiElement> createPointer(element: T): SmartPsiElementPointer<T> = SmartPointerManager.createPointer(element)
}
