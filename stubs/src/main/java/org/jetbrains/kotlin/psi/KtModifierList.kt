// Stand-in for the host platform: the modifiers and annotations of a Kotlin declaration.
package org.jetbrains.kotlin.psi

interface KtModifierList : KtElement {
    val annotationEntries: List<KtAnnotationEntry>
}
