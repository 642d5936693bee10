// Stand-in for the host platform: a Kotlin class or object.
package org.jetbrains.kotlin.psi

interface KtClassOrObject : KtModifierListOwner {
    val primaryConstructor: KtPrimaryConstructor?
    val primaryConstructorParameters: List<KtParameter>
    val declarations: List<KtDeclaration>
    val body: KtClassBody?
}

/** A declaration of a Kotlin class body. */
interface KtDeclaration : KtModifierListOwner

/** The body of a Kotlin class. */
interface KtClassBody : KtElement
