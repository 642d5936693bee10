// Stand-in for the host platform: a simple name in Kotlin code.
package org.jetbrains.kotlin.psi

interface KtNameReferenceExpression : KtExpression {
    fun getReferencedName(): String
}
