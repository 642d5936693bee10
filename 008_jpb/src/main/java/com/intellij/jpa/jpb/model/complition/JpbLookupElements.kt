package com.intellij.jpa.jpb.model.complition

import com.intellij.codeInsight.lookup.LookupElementBuilder

/**
 * Completion items of the JPA model.
 */
object JpbLookupElements {
    /** An item for a name, showing a type beside it. */
    @JvmStatic
    fun element(lookupString: String, typeText: String): LookupElementBuilder =
        LookupElementBuilder.create(lookupString).withTypeText(typeText)
}
