// Stand-in for the host platform: the primary constructor of a Kotlin class.
package org.jetbrains.kotlin.psi

interface KtPrimaryConstructor : KtDeclaration {
    val valueParameterList: KtParameterList?
}

/** The parameter list of a Kotlin function or constructor. */
interface KtParameterList : KtElement {
    val parameters: List<KtParameter>

    fun addParameter(parameter: KtParameter): KtParameter

    fun addParameterBefore(parameter: KtParameter, anchor: KtParameter?): KtParameter
}
