// Stand-in for the host platform: a Kotlin property.
package org.jetbrains.kotlin.psi

interface KtProperty : KtDeclaration {
    val name: String?
}
