package com.intellij.jpa.jpb.model.core.multilanguage

import com.intellij.psi.PsiElement

/**
 * A service with one implementation per source language (Java, Kotlin), registered in plugin.xml
 * as `languageService` extensions.
 */
interface HLanguageService {
    /** Gives a companion object `getInstance(element)` for the service of the element's language. */
    open class Provider<T : HLanguageService>(private val serviceClass: Class<T>) {
        /**
         * Null when no implementation is registered for the element's language.
         */
        fun getInstance(element: PsiElement): T? = LanguageServiceManager.getService(element, serviceClass)
    }
}
