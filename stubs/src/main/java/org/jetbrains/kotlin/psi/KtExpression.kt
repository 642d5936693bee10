// Stand-in for the host platform: a Kotlin expression.
package org.jetbrains.kotlin.psi

interface KtExpression : KtElement
