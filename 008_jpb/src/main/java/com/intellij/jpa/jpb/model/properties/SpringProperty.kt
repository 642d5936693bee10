package com.intellij.jpa.jpb.model.properties

import com.intellij.psi.PsiElement

/**
 * One property of a Spring configuration file: its full key and value, and the element that
 * holds it.
 */
interface SpringProperty {
    /**
     * The full dotted key, e.g. "spring.datasource.url", not a single segment.
     */
    val key: String
    var value: String?
    val element: PsiElement?
}
