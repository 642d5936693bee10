// Stand-in for the host platform: one argument of a Kotlin call or annotation.
package org.jetbrains.kotlin.psi

interface KtValueArgument : KtElement {
    fun getArgumentExpression(): KtExpression?

    fun getArgumentName(): KtValueArgumentName?
}

/** The name of a named argument. */
interface KtValueArgumentName : KtElement {
    val asName: org.jetbrains.kotlin.name.Name
}
