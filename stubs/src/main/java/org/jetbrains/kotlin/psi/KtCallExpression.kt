// Stand-in for the host platform: a Kotlin call expression.
package org.jetbrains.kotlin.psi

interface KtCallExpression : KtCallElement, KtExpression
