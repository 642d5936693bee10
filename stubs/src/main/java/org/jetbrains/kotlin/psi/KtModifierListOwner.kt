// Stand-in for the host platform: a Kotlin declaration with modifiers.
package org.jetbrains.kotlin.psi

interface KtModifierListOwner : KtAnnotated {
    val modifierList: KtModifierList?

    fun addAnnotationEntry(annotationEntry: KtAnnotationEntry): KtAnnotationEntry
}
