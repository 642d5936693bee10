// Stand-in for the host platform: a parameter of a Kotlin function or constructor.
package org.jetbrains.kotlin.psi

interface KtParameter : KtDeclaration {
    val name: String?
}
