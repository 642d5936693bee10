// Stand-in for the host platform: the argument list of a Kotlin call or annotation.
package org.jetbrains.kotlin.psi

interface KtValueArgumentList : KtElement {
    val arguments: List<KtValueArgument>

    fun addArgument(argument: KtValueArgument): KtValueArgument

    fun addArgumentBefore(argument: KtValueArgument, anchor: KtValueArgument?): KtValueArgument

    fun removeArgument(argument: KtValueArgument)
}
