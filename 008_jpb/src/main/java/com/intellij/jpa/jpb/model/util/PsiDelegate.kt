package com.intellij.jpa.jpb.model.util

import com.intellij.psi.PsiElement

/**
 * An element that may be absent; reads give null then.
 */
class PsiDelegate<T : PsiElement>(val element: T? = null) {
    val isPresent: Boolean get() = element != null && element.isValid

    /**
     * An invalid element counts as absent, so the transform never sees one.
     */
    fun <R> map(transform: (T) -> R?): R? = element?.takeIf { it.isValid }?.let(transform)
}
