// Stand-in for the host platform: a Kotlin class literal (Foo::class).
package org.jetbrains.kotlin.psi

interface KtClassLiteralExpression : KtExpression
