// Stand-in for the host platform: a Kotlin call (or annotation entry) with arguments.
package org.jetbrains.kotlin.psi

interface KtCallElement : KtElement {
    val valueArgumentList: KtValueArgumentList?
    val valueArguments: List<KtValueArgument>
}
