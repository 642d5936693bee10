// Stand-in for the host platform: a qualified Kotlin expression (a.b).
package org.jetbrains.kotlin.psi

interface KtDotQualifiedExpression : KtExpression {
    val receiverExpression: KtExpression
    val selectorExpression: KtExpression?
}
